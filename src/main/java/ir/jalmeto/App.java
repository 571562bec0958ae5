package ir.jalmeto;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The app's start: puts the app font in place before any screen is drawn.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TypefaceUtil.overrideFont(this);
        ClassG.font_type = Typeface.createFromAsset(getAssets(), ClassG.font);
    }
}
