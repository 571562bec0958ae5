package ir.jalmeto;

import android.graphics.Typeface;

/**
 * Values the whole app shares.
 */
public class ClassG {

    /** Asset path of the font that TypefaceUtil puts in place of the serif font. */
    public static String font = "Fonts/IRANYekanMobileMedium.ttf";

    /** ClassG.font loaded once at start by App; the show-case titles use it. */
    public static Typeface font_type;

    public static String AndroidAppVersion = "نسخه 1.0";

    /**
     * Root of the backend: the REST calls and the relative download paths of the config are put
     * after it. The system property "jalmeto.server" points it elsewhere.
     */
    public static String pre_server = System.getProperty("jalmeto.server", "http://localhost:8080/");

    /**
     * The user and password every request sends as HTTP basic auth. The system properties
     * "jalmeto.user" and "jalmeto.password" set others.
     */
    public static String api_user = System.getProperty("jalmeto.user", "admin");
    public static String api_password = System.getProperty("jalmeto.password", "YOUR_API_PASSWORD");
}
