/*
 * Gson-mapped record of settings read from one JSON object: an id, strings for the card
 * background, playground, background and four sounds, timestamps, and three text fields. Each
 * field is bound to its JSON key by @SerializedName, so a Java name can differ from its key, and
 * @Expose keeps the field for Gson instances that only handle exposed fields. Keys missing from
 * the input leave their fields null.
 */
package ir.jalmeto.Model.model_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelConfigApi {

    /**
     * A boxed Integer, so a missing id stays null instead of becoming zero; callers that unbox it
     * must check for null first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("card_background")
    @Expose
    private String cardBackground;
    @SerializedName("playground")
    @Expose
    private String playground;
    @SerializedName("start_sound")
    @Expose
    private String startSound;
    @SerializedName("game_sound")
    @Expose
    private String gameSound;
    @SerializedName("win_sound")
    @Expose
    private String winSound;
    @SerializedName("lose_sound")
    @Expose
    private String loseSound;
    @SerializedName("card_sound")
    @Expose
    private String cardSound;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Typed as Object so Gson accepts whatever JSON value arrives under deleted_at, null or
     * otherwise, and builds its own default representation for it.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("background")
    @Expose
    private String background;
    /**
     * The JSON key aboutus feeds aboutUsText, so the Java field can be renamed freely, but the key
     * string must match the incoming JSON.
     */
    @SerializedName("aboutus")
    @Expose
    private String aboutUsText;
    /**
     * The JSON key is low, which does not resemble termText; the mapping rests only on this
     * annotation, so the key string must stay as it is.
     */
    @SerializedName("low")
    @Expose
    private String termText;
    @SerializedName("policy")
    @Expose
    private String policy;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCardBackground() {
        return cardBackground;
    }

    public void setCardBackground(String cardBackground) {
        this.cardBackground = cardBackground;
    }

    public String getPlayground() {
        return playground;
    }

    public void setPlayground(String playground) {
        this.playground = playground;
    }

    public String getStartSound() {
        return startSound;
    }

    public void setStartSound(String startSound) {
        this.startSound = startSound;
    }

    public String getGameSound() {
        return gameSound;
    }

    public void setGameSound(String gameSound) {
        this.gameSound = gameSound;
    }

    public String getWinSound() {
        return winSound;
    }

    public void setWinSound(String winSound) {
        this.winSound = winSound;
    }

    public String getLoseSound() {
        return loseSound;
    }

    public void setLoseSound(String loseSound) {
        this.loseSound = loseSound;
    }

    public String getCardSound() {
        return cardSound;
    }

    public void setCardSound(String cardSound) {
        this.cardSound = cardSound;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getAboutUsText() {
        return aboutUsText;
    }

    public void setAboutUsText(String aboutUsText) {
        this.aboutUsText = aboutUsText;
    }

    public String getTermText() {
        return termText;
    }

    public void setTermText(String termText) {
        this.termText = termText;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

}
