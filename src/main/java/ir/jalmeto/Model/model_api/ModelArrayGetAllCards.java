/*
 * Gson-mapped wrapper whose "records" JSON array becomes a list of ModelGetAllCards. If the input
 * has no such key, the list stays null.
 */
package ir.jalmeto.Model.model_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelArrayGetAllCards {
    @SerializedName("records")
    @Expose
    private List<ModelGetAllCards> records;

    public List<ModelGetAllCards> getRecords() {
        return records;
    }

    public void setRecords(List<ModelGetAllCards> records) {
        this.records = records;
    }
}
