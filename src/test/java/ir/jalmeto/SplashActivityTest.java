/*
 * Robolectric tests for the splash screen. On a first launch it fetches the config from the
 * Backend server and downloads six theme images and five music files into external folders. It
 * then stores the index-0 file of each image kind as the default theme, saves the config's update
 * date and opens registration. Later launches are marked by download_completed; they send no
 * request and move on after a delay, to registration or, once firstTime is set, to the start
 * screen. The offline and server-error dialogs decide whether the splash retries, stays open or
 * closes.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void firstLaunchDownloadsTheThemeCachesItsPathsAndOpensRegister() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version label shows ClassG.AndroidAppVersion.
        assertEquals(ClassG.AndroidAppVersion, ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());

        assertTrue(Host.idleUntil(activity::isFinishing));
        File images = activity.getExternalFilesDir("Image_background");
        String[] names = images.list();
        // File.list gives no fixed order, so the names are sorted before they are compared.
        Arrays.sort(names);
        assertEquals(Arrays.asList("image_background0.jpg", "image_background1.jpg", "image_cart0.jpg",
                "image_cart1.jpg", "paszamine0.jpg", "paszamine1.jpg"), Arrays.asList(names));
        assertEquals(5, activity.getExternalFilesDir("musics").list().length);
        assertEquals(new File(images, "image_cart0.jpg").getPath(), Host.prefs("cash_card").getString("id_card", null));
        // The default is true, so this only passes if is_dark was written as false.
        assertFalse(Host.prefs("cash_card").getBoolean("is_dark", true));
        assertEquals(new File(images, "image_background0.jpg").getPath(), Host.prefs("cash_background").getString("img_background", null));
        assertEquals(new File(images, "paszamine0.jpg").getPath(), Host.prefs("cash_background_back").getString("img_back", null));
        // The stored update date is the one carried by the served config.
        assertEquals("2026-08-01 00:00:00", Host.prefs("update_config").getString("update_version", null));
        assertTrue(Host.prefs("Firs_Enter").getBoolean("download_completed", false));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFileThatFailsToDownloadShowsTheServerErrorAndLeavesTheDownloadUnfinished() throws Exception {
        // Redirects one image to a missing file. gameover0.mp3 is still on disk, so the other
        // downloads are not undone. But download_completed stays unset and no next activity starts
        // until the error dialog is closed.
        backend.config = backend.config.replace("files/card1.jpg", "files/missing.jpg");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        assertTrue(new File(activity.getExternalFilesDir("musics"), "gameover0.mp3").exists());
        assertFalse(Host.prefs("Firs_Enter").getBoolean("download_completed", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        Host.latestDialog().findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchWaitsThreeSecondsWithoutNetworkThenOpensRegisterOrStart() throws Exception {
        Host.prefs("Firs_Enter").edit().putBoolean("download_completed", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles 2900 ms, just under three seconds, and nothing has started yet; idleUntil then
        // runs the clock past the delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Host.idleUntil(activity::isFinishing));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With firstTime also set, the next launch goes to the start screen instead of
        // registration.
        Host.prefs("Firs_Enter").edit().putBoolean("firstTime", true).commit();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(again::isFinishing));
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Neither launch made any request, since download_completed was already true.
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void offlineDialogRetriesOnlyOnceTheNetworkIsBack() throws Exception {
        Host.setOnline(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = Host.latestDialog();
        // Try again while still offline only shows the connection toast and keeps the dialog open.
        dialog.findViewById(R.id.btn_tryAgain).performClick();
        assertEquals("اتصال اینترنت خود را بررسی کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        Host.setOnline(true);
        // Once the network is back, try again closes the dialog and the config is fetched exactly
        // once.
        dialog.findViewById(R.id.btn_tryAgain).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Host.idleUntil(activity::isFinishing));
        assertEquals(1, backend.count("GET", "/records/config"));
    }

    @Test
    public void offlineDialogCloseLeavesTheSplashOpen() throws Exception {
        Host.setOnline(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = Host.latestDialog();
        // Cancel only closes the dialog; the splash stays open and nothing is requested.
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void serverErrorDialogButtonClosesTheSplash() throws Exception {
        // Backend answers 500, and the error dialog's close button finishes the splash without
        // setting download_completed.
        backend.status = 500;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        Dialog dialog = Host.latestDialog();
        assertEquals("تایید و بازگشت به صفحه اصلی", ((TextView) dialog.findViewById(R.id.btn_close)).getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(Host.prefs("Firs_Enter").getBoolean("download_completed", false));
    }
}
