/*
 * Gson-mapped card holding Persian and Arabic texts, plus local state (expiry, language flag, list
 * position) that has no @Expose. The first- and last-letter getters read textFa or textAr again on
 * every call. The Arabic getters pass their letter through checkCharacters, which swaps any listed
 * mark for the next-to-last letter and then folds letter variants into one form. equals and
 * hashCode use the same five fields, so cards match by id, texts, subtitle and language, whatever
 * their expiry or position.
 */
package ir.jalmeto.Model.model_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ModelGetAllCards {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text_fa")
    @Expose
    private String textFa;
    @SerializedName("text_ar")
    @Expose
    private String textAr;
    @SerializedName("subtitle_ar")
    @Expose
    private String subtitleAr;
    @SerializedName("trend")
    @Expose
    private Integer trend;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    boolean Expired = false;
    char firstCharacterAr;
    char firstCharacterFa;
    /**
     * Set by the caller through setPersian; because equals compares it, the same record shown as
     * Persian and as Arabic counts as two different cards.
     */
    boolean isPersian;
    /**
     * Filled by the instance initializer below for every constructor; the textFa constructor then
     * replaces it with an empty list.
     */
    List<Character> characters = new ArrayList<>();
    char lastCharacterAr;
    char lastCharacterFa;

    int positionInList;

    {
        // Characters that checkCharacters replaces with the next-to-last letter of textAr.
        characters.add('َ');
        characters.add('ُ');
        characters.add('ِ');
        characters.add('ّ');
        characters.add('ً');
        characters.add('ٌ');
        characters.add('ٍ');
        characters.add('ْ');
        characters.add('ء');
    }

    public ModelGetAllCards() {
    }

    /**
     * The instance initializer has already filled characters before this body runs, so the
     * reassignment here throws that list away.
     */
    public ModelGetAllCards(String textFa) {
        // Persian cards skip the Arabic diacritic list
        characters = new ArrayList<>();
        this.textFa = textFa;
    }

    /**
     * Arabic cards keep the full initializer list, so their first and last letters go through the
     * replacement of listed marks.
     */
    public ModelGetAllCards(String textAr, String subtitleAr) {
        this.textAr = textAr;
        this.subtitleAr = subtitleAr;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextFa() {
        return textFa;
    }

    public void setTextFa(String textFa) {
        this.textFa = textFa;
    }

    public String getTextAr() {
        return textAr;
    }

    public void setTextAr(String textAr) {
        this.textAr = textAr;
    }

    public String getSubtitleAr() {
        return subtitleAr;
    }

    public void setSubtitleAr(String subtitleAr) {
        this.subtitleAr = subtitleAr;
    }

    public Integer getTrend() {
        return trend;
    }

    public void setTrend(Integer trend) {
        this.trend = trend;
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

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public char getLastCharacterFa() {
        // Recomputed from textFa on each call, overwriting any value stored by setLastCharacterFa;
        // an empty or null textFa throws.
        lastCharacterFa = textFa.charAt(textFa.length() - 1);
        return lastCharacterFa;
    }

    public void setLastCharacterFa(char lastCharacterFa) {
        this.lastCharacterFa = lastCharacterFa;
    }

    public char getFirstCharacterFa() {
        firstCharacterFa = textFa.charAt(0);
        return firstCharacterFa;
    }

    public void setFirstCharacterFa(char firstCharacterFa) {
        this.firstCharacterFa = firstCharacterFa;
    }

    public char getLastCharacterAr() {
        // Takes the final character, which checkCharacters may then replace; a text ending in a
        // listed mark yields its next-to-last character instead.
        lastCharacterAr = textAr.charAt(textAr.length() - 1);
        lastCharacterAr = checkCharacters(lastCharacterAr);
        return lastCharacterAr;
    }

    public void setLastCharacterAr(char lastCharacterAr) {
        this.lastCharacterAr = lastCharacterAr;
    }

    public char getFirstCharacterAr() {
        // A text longer than three characters with alef at index 0 and lam at index 2 uses
        // charAt(3); any text of three characters or fewer uses charAt(0).
        if (((textAr.length() > 3 && textAr.charAt(0) == 'ا' && (textAr.charAt(2) == 'ل'))))
            firstCharacterAr = textAr.charAt(3);
        else
            firstCharacterAr = textAr.charAt(0);

        // Normalization runs after the choice above, so a picked mark is replaced by textAr's
        // next-to-last character, not by a neighbour of the picked position.
        firstCharacterAr = checkCharacters(firstCharacterAr);
        return firstCharacterAr;
    }

    public void setFirstCharacterAr(char firstCharacterAr) {
        this.firstCharacterAr = firstCharacterAr;
    }

    public boolean isPersian() {
        return isPersian;
    }

    public void setPersian(boolean persian) {
        isPersian = persian;
    }

    public boolean isExpired() {
        return Expired;
    }

    public void setExpired(boolean expired) {
        Expired = expired;
    }

    /**
     * The same card: the same record shown in the same language, so a card read back from Paper
     * equals the one in a hand.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ModelGetAllCards)) {
            return false;
        }
        ModelGetAllCards card = (ModelGetAllCards) other;
        return isPersian == card.isPersian && Objects.equals(id, card.id) && Objects.equals(textFa, card.textFa)
                && Objects.equals(textAr, card.textAr) && Objects.equals(subtitleAr, card.subtitleAr);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal cards always produce equal
        // hashes.
        return Objects.hash(id, textFa, textAr, subtitleAr, isPersian);
    }

    /**
     * Works in two steps. A character found in characters is first replaced by textAr's
     * next-to-last character, which needs textAr to hold at least two characters. The result,
     * replaced or not, then goes through the switch.
     */
    private char checkCharacters(char characterUnknown) {

        for (int index = 0; index < characters.size(); index++) {
            if (characterUnknown == characters.get(index)) {
                characterUnknown = textAr.charAt(textAr.length() - 2);
                break;
            }
        }
        // Folds variants into one form: ta marbuta and heh with yeh become heh, hamza-bearing
        // alefs become plain alef, Arabic yeh and yeh with hamza become Persian yeh, and waw with
        // hamza becomes waw. Any other character passes through unchanged.
        switch (characterUnknown) {
            case 'ة':
                characterUnknown = 'ه';
                break;
            case 'أ':
            case 'إ':
            case 'آ':
                characterUnknown = 'ا';
                break;
            case 'ي':
            case 'ئ':
                characterUnknown = 'ی';
                break;
            case 'ؤ':
                characterUnknown = 'و';
                break;
            case 'ۀ':
                characterUnknown = 'ه';
                break;
        }

        return characterUnknown;
    }
}
