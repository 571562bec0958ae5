package ir.jalmeto.Model.model_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user of the backend. Fields left null are not sent, so an update changes only the fields
 * that are set.
 */
public class ModelUserApi {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("level")
    @Expose
    private String level;

    public ModelUserApi(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public ModelUserApi(Integer score, String level) {
        this.score = score;
        this.level = level;
    }

    public String getPhone() {
        return phone;
    }
}
