/*
 * Robolectric tests for the terms screen, which loads its text from the config on the Backend
 * server. Offline, a dialog offers cancel, which closes the screen with no request, or try again,
 * which loads the terms once the network is back. An unreachable server gives an error dialog
 * whose close button finishes the screen.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void showsTheConfigsTermsText() throws Exception {
        TermsAndConditionActivity activity = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        TextView terms = activity.findViewById(R.id.terms_content_tv);
        // Waits for non-empty text, then checks how it starts and the action bar title.
        assertTrue(Host.idleUntil(() -> terms.getText().length() > 0));
        assertTrue(terms.getText().toString().startsWith("قوانین:"));
        assertEquals("قوانین و مقررات", ((TextView) activity.findViewById(R.id.txt_tile_action_bar)).getText().toString());
    }

    @Test
    public void offlineDialogCancelClosesTheScreen() {
        Host.setOnline(false);
        TermsAndConditionActivity activity = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        // Cancel on the offline dialog finishes the whole screen, and nothing is requested.
        Host.latestDialog().findViewById(R.id.btn_cancle).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void tryAgainOnceOnlineLoadsTheTerms() throws Exception {
        Host.setOnline(false);
        TermsAndConditionActivity activity = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        Host.setOnline(true);
        Host.latestDialog().findViewById(R.id.btn_tryAgain).performClick();
        TextView terms = activity.findViewById(R.id.terms_content_tv);
        // Once online, try again loads the terms and no dialog remains.
        assertTrue(Host.idleUntil(() -> terms.getText().toString().startsWith("قوانین:")));
        assertEquals(null, Host.latestDialog());
    }

    @Test
    public void unreachableServerGivesTheErrorDialogThatClosesTheScreen() throws Exception {
        // Shutting the server down makes the request fail to connect rather than receive an error
        // status.
        backend.server.shutdown();
        TermsAndConditionActivity activity = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        Host.latestDialog().findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
