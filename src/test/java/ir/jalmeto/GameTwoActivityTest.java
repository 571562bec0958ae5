/*
 * Drives GameTwoActivity under Robolectric against Backend, with forty cards per test that all
 * share the same texts, so the test knows in advance which cards can answer which. start sets the
 * level and waits for the deal and the player's turn. Some tests then play through the card list,
 * while others reach into the activity's private fields and methods by reflection to set hands,
 * centre cards and turn before calling the rule they check. Outcome pages are found as showing
 * dialogs that hold the next-level or previous-level button.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import ir.jalmeto.Model.model_api.ModelGetAllCards;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Game two against cards the test makes. The game's own flow deals and opens; where a rule is
 * checked the test puts the hands and the centre into the state it needs, through the fields
 * and methods the game itself uses.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTwoActivityTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * The application context, needed to init Paper before reading favourites.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Stores empty strings for the card and background choices, so each test starts from the
        // same preferences.
        for (String[] pref : new String[][]{{"cash_card", "id_card"}, {"cash_background", "img_background"},
                {"cash_background_back", "img_back"}}) {
            Host.prefs(pref[0]).edit().putString(pref[1], "").commit();
        }
        SharedPreferences.Editor seen = Host.prefs("Firs_Enter").edit();
        for (int level = 1; level <= 5; level++) {
            seen.putBoolean("first_level" + level + "_g2", true);
        }
        seen.commit();
        // User id 7 fixes the PUT path the win test expects, "/records/users/7".
        Host.prefs("login_info").edit().putInt("id", 7).putBoolean("guest", false).commit();
    }

    /** Forty cards of the same texts. */
    private static String cards(String textFa, String textAr, String subtitleAr) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 40; i++) {
            // A comma goes before each entry but the first; entry 1 reads
            // {"id":1,"text_fa":"...","text_ar":"...","subtitle_ar":"..."}.
            json.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"text_fa\":\"").append(textFa)
                    .append("\",\"text_ar\":\"").append(textAr).append("\",\"subtitle_ar\":\"").append(subtitleAr).append("\"}");
        }
        return json.append("]").toString();
    }

    private static Object get(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on GameTwoActivity itself, not inherited
        // ones; setAccessible opens the private ones.
        Field field = GameTwoActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = GameTwoActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object call(GameTwoActivity activity, String name, Class<?> type, Object argument) throws Exception {
        // The method must take exactly one parameter of the given type; primitives are matched
        // only by int.class or char.class.
        Method method = GameTwoActivity.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return method.invoke(activity, argument);
    }

    @SuppressWarnings("unchecked")
    private static List<ModelGetAllCards> hand(GameTwoActivity activity, String name) throws Exception {
        // The result is the activity's own list, so clearing or trimming it changes the game's
        // state.
        return (List<ModelGetAllCards>) get(activity, name);
    }

    /** The game at that level once it has dealt, opened and waits for the player. */
    private GameTwoActivity start(int level, String cards) throws Exception {
        // Must be set before the activity is built, since the game fetches cards at start.
        backend.cards = cards;
        Host.prefs("Level_g2").edit().putInt("mLevel_g2", level).commit();
        GameTwoActivity activity = Robolectric.buildActivity(GameTwoActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so reflection failures are
                // rethrown unchecked.
                return (int) get(activity, "turn") == 1 && hand(activity, "dataClient").size() > 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        // One more second of looper time lets any pending opening work finish.
        Host.settle();
        return activity;
    }

    private static List<Dialog> pages(int buttonId) {
        List<Dialog> pages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs count, so a test can assert that exactly one page opened.
            if (dialog.isShowing() && dialog.findViewById(buttonId) != null) {
                pages.add(dialog);
            }
        }
        return pages;
    }

    private static RecyclerView.ViewHolder card(GameTwoActivity activity, int position) throws Exception {
        RecyclerView hand = activity.findViewById(R.id.recyclerClient);
        // A frozen RecyclerView ignores scroll and layout requests, so it is unfrozen first.
        hand.setLayoutFrozen(false);
        hand.scrollToPosition(position);
        Host.settle();
        // Null if the position has not been laid out, which makes the caller's click throw.
        return hand.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aGamePlayedToTheWinPageKeepsTheWinAndSendsTheScore() throws Exception {
        // no card answers another: each round the player opens, the server loses one card
        GameTwoActivity activity = start(1, cards("باران", "باب", "در"));
        // Plays for at most 25 rounds or until the win page shows. It plays only on the player's
        // turn with no server card in the centre, picking the middle card: with 20 cards, index
        // 10.
        for (int round = 0; round < 25 && pages(R.id.next_level_ic).isEmpty(); round++) {
            if ((int) get(activity, "turn") == 1 && get(activity, "serverCardInCenter") == null) {
                card(activity, hand(activity, "dataClient").size() / 2).itemView.performClick();
            }
            // Waits for the turn to come back to the player or for the win page.
            Host.idleUntil(() -> {
                try {
                    return !pages(R.id.next_level_ic).isEmpty() || (int) get(activity, "turn") == 1;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        assertEquals(1, pages(R.id.next_level_ic).size());
        // The stored win count must be exactly 1 after one game.
        assertEquals(1, Host.prefs("win_Counts_G2").getInt("count_win_g2", 0));
        assertTrue(Host.idleUntil(() -> backend.count("PUT", "/records/users/7") == 1));
        RecordedRequest put = null;
        // Keeps the last PUT recorded.
        for (RecordedRequest request : backend.requests) {
            put = request.getMethod().equals("PUT") ? request : put;
        }
        assertTrue(put.getBody().readUtf8().contains("\"level\":\"GameTwo:1\""));
    }

    @Test
    public void aRoundLostWithTheLastCardShowsOneLosePage() throws Exception {
        GameTwoActivity activity = start(1, cards("نان", "نون", "ماهی"));
        List<ModelGetAllCards> client = hand(activity, "dataClient");
        // Leaves the player one card before losing a round with it.
        client.subList(1, client.size()).clear();
        call(activity, "loseClient", int.class, 1);
        assertTrue(Host.idleUntil(() -> !pages(R.id.previous_level_ic).isEmpty()));
        // Extra looper time lets any second page appear before counting.
        for (int i = 0; i < 4; i++) {
            Host.settle();
        }
        assertEquals(1, pages(R.id.previous_level_ic).size());
    }

    @Test
    public void theServerDoesNotAnswerOnceTheGameHasEnded() throws Exception {
        GameTwoActivity activity = start(1, cards("نان", "نون", "ماهی"));
        // Puts the first card in the centre as the player's last move, empties the hand and hands
        // the turn to the server (turn 0).
        ModelGetAllCards played = hand(activity, "dataClient").get(0);
        hand(activity, "dataClient").clear();
        set(activity, "clientCardInCenter", played);
        set(activity, "lastCArdInCenter", played);
        set(activity, "turn", 0);
        int serverCards = hand(activity, "dataServer").size();
        // Boxed to Character for invoke; char.class selects the primitive parameter.
        call(activity, "getResponseFromServerCard", char.class, 'ن');
        for (int i = 0; i < 6; i++) {
            Host.settle();
        }
        // The server must not lose a card once the game is over, and only one outcome page may
        // show.
        assertEquals(serverCards, hand(activity, "dataServer").size());
        assertEquals(1, pages(R.id.previous_level_ic).size() + pages(R.id.next_level_ic).size());
    }

    @Test
    public void equalScoresWhenAHandRunsOutEndOnThePageOfTheSideLeftWithCards() throws Exception {
        GameTwoActivity won = start(1, cards("نان", "نون", "ماهی"));
        List<ModelGetAllCards> server = hand(won, "dataServer");
        // The server keeps one card and has score 5 when the player wins the round; the next-level
        // page is expected.
        server.subList(1, server.size()).clear();
        set(won, "serverScore", 5);
        call(won, "winClient", int.class, 1);
        assertTrue(Host.idleUntil(() -> !pages(R.id.next_level_ic).isEmpty()));

        // The mirror case at level 2: the player keeps one card, has score 5 and loses, and the
        // previous-level page is expected.
        GameTwoActivity lost = start(2, cards("نان", "نون", "ماهی"));
        List<ModelGetAllCards> client = hand(lost, "dataClient");
        client.subList(1, client.size()).clear();
        set(lost, "clientScore", 5);
        call(lost, "loseClient", int.class, 1);
        assertTrue(Host.idleUntil(() -> !pages(R.id.previous_level_ic).isEmpty()));
    }

    @Test
    public void levelFourShowsTheMeaningOfTheServersAnswer() throws Exception {
        GameTwoActivity activity = start(4, cards("نان", "نون", "ماهی"));
        // remove(0) takes the card out of the hand, as playing it would.
        ModelGetAllCards played = hand(activity, "dataClient").remove(0);
        set(activity, "clientCardInCenter", played);
        set(activity, "lastCArdInCenter", played);
        set(activity, "turn", 0);
        TextView answer = activity.findViewById(R.id.txt_server_G2);
        TextView meaning = activity.findViewById(R.id.txt_mean_server_G2);
        // Cleared so that the wait below sees only a fresh answer.
        answer.setText("");
        meaning.setText("");
        call(activity, "getResponseFromServerCardArabi", char.class, 'ن');
        assertTrue(Host.idleUntil(() -> answer.getText().length() > 0));
        // Every card's subtitle_ar is the same text, so whichever card the server answers with,
        // this must be its meaning.
        assertEquals("ماهی", meaning.getText().toString());
    }

    @Test
    public void anArticleCardIsCheckedByItsFoldedFirstLetter() throws Exception {
        GameTwoActivity activity = start(3, cards("نان", "نون", "ماهی"));
        // Both accepted words begin, once the article prefix is skipped, with the same
        // alif-with-hamza letter; the refused one has a different letter after the same prefix.
        ModelGetAllCards sky = new ModelGetAllCards("سماء", "آسمان");
        set(activity, "lastCArdInCenter", sky);
        set(activity, "serverCardInCenter", sky);
        assertTrue((boolean) call(activity, "isValidCardAr", String.class, "اَلأرض"));
        assertTrue((boolean) call(activity, "isValidCardAr", String.class, "أسد"));
        assertFalse((boolean) call(activity, "isValidCardAr", String.class, "اَلنار"));
    }

    @Test
    public void aCardLongPressedTwiceIsKeptOnce() throws Exception {
        GameTwoActivity activity = start(1, cards("نان", "نون", "ماهی"));
        RecyclerView.ViewHolder holder = card(activity, 0);
        // The second long press of the same card must not add a duplicate to list_Favorite_g2.
        holder.itemView.performLongClick();
        holder.itemView.performLongClick();
        Paper.init(context);
        List<ModelGetAllCards> favorites = Paper.book().read("list_Favorite_g2", new ArrayList<>());
        assertEquals(1, favorites.size());
    }
}
