package ir.jalmeto.Model;

/**
 * One card played in game one, as AdapterListResult shows it: type is true for the player's
 * card and false for the server's.
 */
public class ModelResult {
    private final String text;
    private final String textAr;
    private final String subtitleAr;
    private final boolean persian;
    private final boolean type;

    public ModelResult(String text, String textAr, String subtitleAr, boolean persian, boolean type) {
        this.text = text;
        this.textAr = textAr;
        this.subtitleAr = subtitleAr;
        this.persian = persian;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getTextAr() {
        return textAr;
    }

    public String getSubtitleAr() {
        return subtitleAr;
    }

    public boolean isPersian() {
        return persian;
    }

    public boolean isType() {
        return type;
    }
}
