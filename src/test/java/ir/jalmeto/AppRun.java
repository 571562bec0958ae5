package ir.jalmeto;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user does, from its launcher activity, against the backend at
 * ClassG.pre_server (scripts/start.sh starts the stand-in there first). It taps nothing: for each
 * screen the app opens it prints the activity's name and visible texts and writes a screenshot
 * to target/screens. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRun {

    @Test
    public void run() throws Exception {
        Host.prepare();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int n = 1; screen != null; n++) {
            ActivityController<? extends Activity> shown = screen;
            Host.idleUntil(() -> Host.latestDialog() != null || shown.get().isFinishing());
            Activity activity = screen.get();
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + name);
            for (String text : Host.texts(activity)) {
                System.out.println("   " + text);
            }
            File png = new File("target/screens", n + "-" + name + ".png");
            Host.screenshot(activity, png);
            System.out.println("   screenshot: " + png);
            for (File folder : new File[]{activity.getExternalFilesDir("Image_background"), activity.getExternalFilesDir("musics")}) {
                String[] files = folder.list();
                System.out.println("   " + folder.getName() + ": " + (files == null ? "-" : String.join(" ", files)));
            }
            screen = Host.follow(screen);
        }
    }
}
