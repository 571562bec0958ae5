/*
 * Robolectric tests for the settings screen: the theme image lists, the sound and notification
 * switches, and the level reset. Every test starts with the stored update version set to VERSION.
 * Tests that must not download first copy the six theme images into the app's external
 * Image_background folder. Tests that store an older date instead make the activity download the
 * whole theme from the Backend server. List picks are made by file name through the adapter's
 * private model list, and each pick is checked in the preference it is saved to.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.widget.LabeledSwitch;

import ir.jalmeto.Model.ModelPictures;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Update date stored before each test; the download test expects the stored value to equal it
     * once a fresh download ends.
     */
    private static final String VERSION = "2026-08-01 00:00:00";
    @Rule
    public final Backend backend = new Backend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the tests that need a download overwrite it with an older date.
        Host.prefs("update_config").edit().putString("update_version", VERSION).commit();
    }

    /** The theme as the splash leaves it on disk. */
    private File downloadedTheme() throws Exception {
        // For i = 0 and 1, each stubs/server/files/<server name><i>.jpg, relative to the working
        // directory, is copied in under its local name. For example, card1.jpg becomes
        // image_cart1.jpg. REPLACE_EXISTING lets the copy run over files that are already there.
        File images = context.getExternalFilesDir("Image_background");
        // Each pair is the server file prefix followed by the local file prefix.
        String[][] names = {{"card", "image_cart"}, {"playground", "image_background"}, {"background", "paszamine"}};
        for (String[] name : names) {
            for (int i = 0; i < 2; i++) {
                Files.copy(new File("stubs/server/files", name[0] + i + ".jpg").toPath(),
                        new File(images, name[1] + i + ".jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return images;
    }

    /**
     * Finds the row whose picture has the given file name by reading the adapter's private field
     * model through reflection. It clicks the whole row when viewId is 0, otherwise the child view
     * with that id. If no picture matches, it throws AssertionError.
     */
    private static void tap(RecyclerView list, String fileName, int viewId) throws Exception {
        java.lang.reflect.Field model = list.getAdapter().getClass().getDeclaredField("model");
        model.setAccessible(true);
        java.util.List<?> pictures = (java.util.List<?>) model.get(list.getAdapter());
        // Settle before looking up holders; findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        Host.settle();
        for (int position = 0; position < pictures.size(); position++) {
            if (((ModelPictures) pictures.get(position)).getName_Img().equals(fileName)) {
                View item = list.findViewHolderForAdapterPosition(position).itemView;
                (viewId == 0 ? item : item.findViewById(viewId)).performClick();
                return;
            }
        }
        throw new AssertionError(fileName + " is not listed");
    }

    @Test
    public void themeIsListedFromDiskAndPickingEachImageKeepsIt() throws Exception {
        File images = downloadedTheme();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.recycle_Card);
        // Two card rows means both image_cart files were listed. The adapter null check runs
        // first, so the lambda never dereferences a missing adapter.
        assertTrue(Host.idleUntil(() -> cards.getAdapter() != null && cards.getChildCount() == 2));
        // No request for card0.jpg shows that the list was built from the files on disk.
        assertEquals(0, backend.count("GET", "/files/card0.jpg"));

        // Picking card 1 saves its full path and sets is_dark to true, and picking card 0 sets it
        // back to false. Each default is the opposite of the expected value, so a missing key
        // fails.
        tap(cards, "image_cart1.jpg", 0);
        assertEquals(new File(images, "image_cart1.jpg").getPath(), Host.prefs("cash_card").getString("id_card", null));
        assertTrue(Host.prefs("cash_card").getBoolean("is_dark", false));
        tap(cards, "image_cart0.jpg", 0);
        assertFalse(Host.prefs("cash_card").getBoolean("is_dark", true));

        // Background rows are clicked on their img_background child rather than on the row itself.
        tap(activity.findViewById(R.id.recycle_background), "image_background1.jpg", R.id.img_background);
        assertEquals(new File(images, "image_background1.jpg").getPath(), Host.prefs("cash_background").getString("img_background", null));
        tap(activity.findViewById(R.id.recycle_background_back), "paszamine1.jpg", R.id.img_background);
        assertEquals(new File(images, "paszamine1.jpg").getPath(), Host.prefs("cash_background_back").getString("img_back", null));
    }

    @Test
    public void tryAgainOnceOnlineListsTheTheme() throws Exception {
        downloadedTheme();
        // The activity is built offline so it shows the offline dialog. Going online before try
        // again lets the retry list the theme and leaves no dialog.
        Host.setOnline(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.setOnline(true);
        Host.latestDialog().findViewById(R.id.btn_tryAgain).performClick();
        RecyclerView cards = activity.findViewById(R.id.recycle_Card);
        assertTrue(Host.idleUntil(() -> cards.getAdapter() != null && cards.getChildCount() == 2));
        assertEquals(null, Host.latestDialog());
    }

    @Test
    public void aChangedUpdateDateDownloadsTheWholeThemeAgain() throws Exception {
        // An older stored date than the server's makes the screen fetch the theme again.
        Host.prefs("update_config").edit().putString("update_version", "2025-01-01 00:00:00").commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits for a dialog to appear and then for it to be gone before looking at the list.
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        assertTrue(Host.idleUntil(() -> Host.latestDialog() == null));
        RecyclerView cards = activity.findViewById(R.id.recycle_Card);
        assertTrue(Host.idleUntil(() -> cards.getChildCount() == 2));
        assertEquals(VERSION, Host.prefs("update_config").getString("update_version", null));
        assertTrue(Host.prefs("Firs_Enter").getBoolean("download_completed", false));
        // Six images, three kinds times indexes 0 and 1, plus five music files.
        assertEquals(6, activity.getExternalFilesDir("Image_background").list().length);
        assertEquals(5, activity.getExternalFilesDir("musics").list().length);
    }

    @Test
    public void aFileThatFailsToDownloadLeavesTheThemeUnfinishedAndSaysSo() throws Exception {
        Host.prefs("update_config").edit().putString("update_version", "2025-01-01 00:00:00").commit();
        // Points the win sound at a missing file in the config the Backend serves, so exactly that
        // download fails.
        backend.config = backend.config.replace("files/win.mp3", "files/missing.mp3");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The error dialog is told apart from other dialogs by its btn_close view.
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null && Host.latestDialog().findViewById(R.id.btn_close) != null));
        // The default is true, so this only passes if download_completed was written as false.
        assertFalse(Host.prefs("Firs_Enter").getBoolean("download_completed", true));
        Host.latestDialog().findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesShowAndKeepTheirSettings() throws Exception {
        downloadedTheme();
        Host.prefs("vaziat_sound_game").edit().putBoolean("vaziat_toggle_game", true).commit();
        Host.prefs("vaziat_sound").edit().putBoolean("vaziat_toggle", true).commit();
        // The static preferences handle is assigned by hand because no SettingActivity has run
        // yet. play_music is then called with the application context before the screen is built.
        SettingActivity.vaziat_sound = Host.prefs("vaziat_sound");
        StartActivity.play_music(context);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LabeledSwitch music = activity.findViewById(R.id.swich_music);
        LabeledSwitch sound = activity.findViewById(R.id.swich_sound);
        LabeledSwitch notification = activity.findViewById(R.id.swich_notification);
        assertTrue(music.isOn());
        assertTrue(sound.isOn());
        // Notification was never stored, so its switch starts off.
        assertFalse(notification.isOn());

        // One click flips each switch: music and sound then save false, and notification saves
        // true.
        music.performClick();
        sound.performClick();
        notification.performClick();
        assertFalse(Host.prefs("vaziat_sound").getBoolean("vaziat_toggle", true));
        assertFalse(Host.prefs("vaziat_sound_game").getBoolean("vaziat_toggle_game", true));
        assertTrue(Host.prefs("vaziatnotification").getBoolean("vaziat_notification", false));
        // Turning music back on stores true and leaves the static mediaPlayer playing.
        music.performClick();
        assertTrue(Host.prefs("vaziat_sound").getBoolean("vaziat_toggle", false));
        assertTrue(SettingActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void resetPutsBothGamesBackToLevelOneOrSaysTheyAreThere() throws Exception {
        downloadedTheme();
        // Only game one is past level 1. The first reset sets both games to 1 and shows the done
        // toast; a second reset finds both already at 1 and shows the other toast.
        Host.prefs("Level").edit().putInt("mLevel", 3).commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.reset_btn).performClick();
        assertEquals("انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.prefs("Level").getInt("mLevel", 0));
        assertEquals(1, Host.prefs("Level_g2").getInt("mLevel_g2", 0));
        activity.findViewById(R.id.reset_btn).performClick();
        assertEquals("بازی ها در مرحله 1 هستند", ShadowToast.getTextOfLatestToast());
    }
}
