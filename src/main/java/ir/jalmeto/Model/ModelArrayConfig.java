/*
 * Gson-mapped wrapper for a JSON object whose "records" array is read into a list of
 * ModelConfigApi entries. The list stays null until it is set or filled.
 */
package ir.jalmeto.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.jalmeto.Model.model_api.ModelConfigApi;

import java.util.List;

public class ModelArrayConfig {
    @SerializedName("records")
    @Expose
    private List<ModelConfigApi> records = null;

    public List<ModelConfigApi> getRecords() {
        return records;
    }

    public void setRecords(List<ModelConfigApi> records) {
        this.records = records;
    }

}
