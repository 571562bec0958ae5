package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Backend backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        Host.prepare();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchDownloadsTheThemeCachesItsPathsAndOpensRegister() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ClassG.AndroidAppVersion, ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());

        assertTrue(Host.idleUntil(activity::isFinishing));
        File images = activity.getExternalFilesDir("Image_background");
        String[] names = images.list();
        Arrays.sort(names);
        assertEquals(Arrays.asList("image_background0.jpg", "image_background1.jpg", "image_cart0.jpg",
                "image_cart1.jpg", "paszamine0.jpg", "paszamine1.jpg"), Arrays.asList(names));
        assertEquals(5, activity.getExternalFilesDir("musics").list().length);
        assertEquals(new File(images, "image_cart0.jpg").getPath(), prefs("cash_card").getString("id_card", null));
        assertFalse(prefs("cash_card").getBoolean("is_dark", true));
        assertEquals(new File(images, "image_background0.jpg").getPath(), prefs("cash_background").getString("img_background", null));
        assertEquals(new File(images, "paszamine0.jpg").getPath(), prefs("cash_background_back").getString("img_back", null));
        assertEquals("2026-08-01 00:00:00", prefs("update_config").getString("update_version", null));
        assertTrue(prefs("Firs_Enter").getBoolean("download_completed", false));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWaitsThreeSecondsWithoutNetworkThenOpensRegisterOrStart() throws Exception {
        prefs("Firs_Enter").edit().putBoolean("download_completed", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Host.idleUntil(activity::isFinishing));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        prefs("Firs_Enter").edit().putBoolean("firstTime", true).commit();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(again::isFinishing));
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void offlineDialogRetriesOnlyOnceTheNetworkIsBack() throws Exception {
        Host.setOnline(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = Host.latestDialog();
        dialog.findViewById(R.id.btn_tryAgain).performClick();
        assertEquals("اتصال اینترنت خود را بررسی کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        Host.setOnline(true);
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
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void serverErrorDialogButtonClosesTheSplash() throws Exception {
        backend.status = 500;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        Dialog dialog = Host.latestDialog();
        assertEquals("تایید و بازگشت به صفحه اصلی", ((TextView) dialog.findViewById(R.id.btn_close)).getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(prefs("Firs_Enter").getBoolean("download_completed", false));
    }
}
