/*
 * Robolectric tests for the start screen, each starting from a registered user with id 7, a saved
 * name and a phone. On a first visit the screen runs a six-step showcase tour, writes sound and
 * notification defaults, and checks the phone against the server's user list. A phone missing from
 * that list wipes saved progress and closes the screen. Once firstTime is set, the policy dialog
 * shows until its box is ticked, and after that the policy is not fetched again. The remaining
 * tests cover the menu buttons, sending a guest to registration and the double back press.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.toptas.fancyshowcase.FancyShowCaseView;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final String PHONE = "09120000000";
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // phone, id 7 and guest=false describe a registered user; single tests change these to
        // cover other cases.
        Host.prefs("login_info").edit().putString("phone_user", PHONE).putInt("id", 7).putBoolean("guest", false).commit();
        Host.prefs("Name_User").edit().putString("name", "علی").commit();
    }

    /**
     * Returns the first FancyShowCaseView attached to the window's decor view, or null once the
     * tour has ended.
     */
    private static FancyShowCaseView tourStep(StartActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FancyShowCaseView) {
                return (FancyShowCaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void firstVisitShowsTheSixStepTourSetsSoundDefaultsAndKeepsAKnownUser() throws Exception {
        // A user list that contains PHONE, so the check passes and the activity stays open.
        backend.users = "[{\"id\":7,\"name\":\"علی\",\"phone\":\"" + PHONE + "\"}]";
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals("علی", ((TextView) activity.findViewById(R.id.txt_name_user)).getText().toString());
        // Six clicks step through the whole tour, and the lookup after them must find nothing.
        for (int step = 0; step < 6; step++) {
            tourStep(activity).performClick();
        }
        assertNull(tourStep(activity));
        assertTrue(Host.prefs("Firs_Enter").getBoolean("firstTime", false));
        assertTrue(Host.prefs("vaziat_sound_game").getBoolean("vaziat_toggle_game", false));
        assertTrue(Host.prefs("vaziat_sound").getBoolean("vaziat_toggle", false));
        assertTrue(Host.prefs("vaziatnotification").getBoolean("vaziat_notification", false));
        assertTrue(SettingActivity.mediaPlayer.isPlaying());

        // Waits for the single user-list request and a dialog; after settling, the activity must
        // still be open and the phone kept.
        assertTrue(Host.idleUntil(() -> backend.count("GET", "/records/users") == 1 && Host.latestDialog() != null));
        Host.settle();
        assertFalse(activity.isFinishing());
        assertEquals(PHONE, Host.prefs("login_info").getString("phone_user", null));
    }

    /**
     * Keeps only dialogs still on screen, because ShadowDialog also remembers ones that were
     * dismissed.
     */
    private static List<Dialog> shownDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
    }

    @Test
    public void offlineFirstVisitShowsOneDialogWhoseTryAgainChecksTheUserAndFetchesThePolicy() throws Exception {
        backend.users = "[{\"id\":7,\"name\":\"علی\",\"phone\":\"" + PHONE + "\"}]";
        Host.setOnline(false);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Offline, only one dialog shows even though the user check and the policy fetch both need
        // the network.
        assertEquals(1, shownDialogs().size());

        Host.setOnline(true);
        // After try again, the user list and the config are each fetched once, a policy dialog
        // appears and no try-again dialog remains.
        shownDialogs().get(0).findViewById(R.id.btn_tryAgain).performClick();
        assertTrue(Host.idleUntil(() -> shownDialogs().stream().anyMatch(d -> d.findViewById(R.id.txt_policy) != null)));
        assertEquals(1, backend.count("GET", "/records/users"));
        assertEquals(1, backend.count("GET", "/records/config"));
        assertTrue(shownDialogs().stream().noneMatch(d -> d.findViewById(R.id.btn_tryAgain) != null));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownPhoneClearsAllSavedProgressAndCloses() throws Exception {
        // Progress is stored before launch and backend.users is left unset. With that, PHONE
        // counts as unknown and every listed preferences file must end up empty.
        Host.prefs("Level").edit().putInt("mLevel", 3).commit();
        Host.prefs("score_game").edit().putInt("score_G2", 12).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertTrue(Host.idleUntil(activity::isFinishing));
        assertEquals("شماره شما ثبت نشده", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"Firs_Enter", "login_info", "Name_User", "Level", "score_game"}) {
            // The file name is the assertion message, so a failure names the file that was not
            // cleared.
            assertTrue(name, Host.prefs(name).getAll().isEmpty());
        }
    }

    @Test
    public void policyDialogShowsUntilItsBoxIsTicked() throws Exception {
        // With firstTime set, the tour and the user check are skipped and the policy dialog is
        // shown.
        Host.prefs("Firs_Enter").edit().putBoolean("firstTime", true).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        Dialog dialog = Host.latestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_policy)).getText().toString().startsWith("اطلاعات شما"));
        ((CheckBox) dialog.findViewById(R.id.check_policy)).setChecked(true);
        assertFalse(dialog.isShowing());
        assertTrue(Host.prefs("check_Policy").getBoolean("checkbox_policy", false));
        activity.finish();

        // Across both launches only one config request is counted, so a ticked box stops the
        // policy fetch; with firstTime set, the user list is never requested.
        Robolectric.buildActivity(StartActivity.class).setup();
        Host.settle();
        assertEquals(1, backend.count("GET", "/records/config"));
        assertEquals(0, backend.count("GET", "/records/users"));
    }

    /**
     * Clicks a view and returns the class name of the activity that click started.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own.
     */
    private static String opens(StartActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreenAndAGuestIsSentToRegister() {
        // firstTime and the ticked policy box let the screen open without the tour or the policy
        // dialog.
        Host.prefs("Firs_Enter").edit().putBoolean("firstTime", true).commit();
        Host.prefs("check_Policy").edit().putBoolean("checkbox_policy", true).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), opens(activity, R.id.ly_level_one));
        assertEquals(GameTwoActivity.class.getName(), opens(activity, R.id.ly_level_two));
        assertEquals(TermsAndConditionActivity.class.getName(), opens(activity, R.id.rl_guide));
        assertEquals(ProfileActivity.class.getName(), opens(activity, R.id.ly_profile));
        assertEquals(AboutUsActivity.class.getName(), opens(activity, R.id.ly_about_us));
        assertEquals(SettingActivity.class.getName(), opens(activity, R.id.img_setting_activity));

        // As a guest, the profile button opens registration with a refusal toast instead of the
        // profile.
        Host.prefs("login_info").edit().putBoolean("guest", true).commit();
        StartActivity guest = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(RegisterActivity.class.getName(), opens(guest, R.id.ly_profile));
        assertEquals("شما اجازه ورود ندارید . لطفا ثبت نام کنید.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backMustBePressedTwiceToLeave() {
        Host.prefs("Firs_Enter").edit().putBoolean("firstTime", true).commit();
        Host.prefs("vaziat_sound").edit().putBoolean("vaziat_toggle", true).commit();
        Host.prefs("check_Policy").edit().putBoolean("checkbox_policy", true).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first back press only warns. The second finishes the screen and leaves the music
        // stopped, though vaziat_toggle was on.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("لطفا برای خروج کلید بازگشت را دوباره بزنید.", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(SettingActivity.mediaPlayer.isPlaying());
    }
}
