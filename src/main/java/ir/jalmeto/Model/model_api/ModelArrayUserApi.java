/*
 * Gson-mapped wrapper reading a "records" JSON array into a list of ModelUserApi entries, null
 * until the array is present or set.
 */
package ir.jalmeto.Model.model_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelArrayUserApi {
    @SerializedName("records")
    @Expose
    private List<ModelUserApi> records = null;

    public List<ModelUserApi> getRecords() {
        return records;
    }

    public void setRecords(List<ModelUserApi> records) {
        this.records = records;
    }

}
