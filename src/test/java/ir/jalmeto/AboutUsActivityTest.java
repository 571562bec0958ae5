/*
 * Opens the about-us screen against the test backend and waits for its text to load. It then taps
 * share and checks that a chooser wrapping a send intent starts, and that the intent's text
 * carries the first word of the about text.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    /**
     * The rule starts the server and points ClassG.pre_server at it before the test, so the about
     * text has something to load from.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void showsTheAboutUsTextAndSendsTheAppToFriends() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView about = activity.findViewById(R.id.txt_about_us);
        // The text arrives asynchronously, so the main looper must run until it shows; idleUntil
        // returns false after about 10 s, which fails the assert.
        assertTrue(Host.idleUntil(() -> about.getText().length() > 0));
        assertTrue(about.getText().toString().startsWith("جلمتو بازی کارتی"));

        activity.findViewById(R.id.btn_share).performClick();
        // Returns the intent the click started without launching it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("جلمتو"));
    }
}
