/*
 * Exercises MainActivity against Backend with forty-card decks split between two Persian texts, so
 * the player's twenty-card hand and what can answer it are fixed by each test. start sets the
 * stored level and waits for the deal. tap finds the first card with a text by its index in
 * dataClient and clicks its view. The tests follow a play to the win or lose page, then check a
 * refused card and favourites, the letter shown for a word ending in sukun, and each level's
 * answer rule through answers.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import ir.jalmeto.Model.model_api.ModelGetAllCards;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Backend backend = new Backend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.prefs("cash_card").edit().putString("id_card", "").commit();
    }

    /** Forty cards: half with each of the two Persian texts. */
    private static String cards(String first, String second) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 40; i++) {
            // Ids 1 to 20 get the first text and 21 to 40 the second; every card shares the same
            // Arabic text and subtitle.
            String text = i <= 20 ? first : second;
            json.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"text_fa\":\"").append(text)
                    .append("\",\"text_ar\":\"باب\",\"subtitle_ar\":\"در\"}");
        }
        return json.append("]").toString();
    }

    private MainActivity start(int level) throws Exception {
        Host.prefs("Level").edit().putInt("mLevel", level).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A level that dealt other than 20 cards would fail here.
        assertTrue(Host.idleUntil(() -> activity.dataClient.size() == 20));
        return activity;
    }

    /** Taps, or long-presses, the player's first card with that text. */
    private static void tap(MainActivity activity, String text, boolean longPress) throws Exception {
        int position = 0;
        // With no card of that text, get throws IndexOutOfBoundsException.
        while (!activity.dataClient.get(position).getTextFa().equals(text)) {
            position++;
        }
        RecyclerView hand = activity.findViewById(R.id.recyclerClient);
        // The view holder exists only once the scroll has been laid out, hence the settle.
        hand.scrollToPosition(position);
        Host.settle();
        RecyclerView.ViewHolder holder = hand.findViewHolderForAdapterPosition(position);
        if (longPress) {
            holder.itemView.performLongClick();
        } else {
            holder.itemView.performClick();
        }
    }

    private static String pageScore(Dialog page) {
        return ((TextView) page.findViewById(R.id.score_tv)).getText().toString();
    }

    @Test
    public void aCardTheServerCannotAnswerWinsAndTheNextLevelOpens() throws Exception {
        // Both halves share one text, so nothing can answer the played card. The test expects a
        // score of 5, one win and one result of type true, and the next-level button raises Level
        // to 2 and finishes.
        backend.cards = cards("باران", "باران");
        MainActivity activity = start(1);
        tap(activity, "باران", false);
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        Dialog page = Host.latestDialog();
        assertTrue(page.findViewById(R.id.next_level_ic).isShown());
        assertEquals("5", pageScore(page));
        assertEquals(5, Host.prefs("score_main").getInt("score_G1", 0));
        assertEquals(1, Host.prefs("win_Counts").getInt("count_win", 0));
        assertEquals(1, activity.results.size());
        assertTrue(activity.results.get(0).isType());

        page.findViewById(R.id.next_level_ic).performClick();
        assertEquals(2, Host.prefs("Level").getInt("mLevel", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServerAnswersByItselfAndThePlayerWithNoFittingCardLoses() throws Exception {
        // At level 2, after the player's first card the server answers with the second text by
        // itself, dropping from 20 to 19 cards. The player then has nothing that fits and loses
        // with score 5. The previous-level button lowers Level from 2 to 1.
        backend.cards = cards("باران", "نمک");
        MainActivity activity = start(2);
        tap(activity, "باران", false);
        assertFalse(activity.playerTurn);
        assertTrue(Host.idleUntil(() -> Host.latestDialog() != null));
        assertEquals(2, activity.results.size());
        assertEquals("نمک", activity.results.get(1).getText());
        assertFalse(activity.results.get(1).isType());
        assertEquals(19, activity.dataServer.size());
        Dialog page = Host.latestDialog();
        assertEquals("5", pageScore(page));
        assertEquals(0, Host.prefs("win_Counts").getInt("count_win", 0));

        page.findViewById(R.id.previous_level_ic).performClick();
        assertEquals(1, Host.prefs("Level").getInt("mLevel", 0));
    }

    @Test
    public void aCardThatDoesNotAnswerIsRefusedAndALongPressKeepsIt() throws Exception {
        backend.cards = cards("باران", "نایب");
        MainActivity activity = start(1);
        tap(activity, "باران", false);
        assertTrue(Host.idleUntil(() -> activity.playerTurn));
        tap(activity, "نایب", false);
        // After the refusal the chain stays at two results and the turn stays with the player.
        assertEquals("لطفا کارت درست را انتخاب کنید!!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.results.size());
        assertTrue(activity.playerTurn);

        // Two long presses store one favourite, flagged Persian.
        tap(activity, "نایب", true);
        tap(activity, "نایب", true);
        Paper.init(context);
        List<ModelGetAllCards> favorites = Paper.book().read("list_Favorite", new ArrayList<>());
        assertEquals(1, favorites.size());
        assertEquals("نایب", favorites.get(0).getTextFa());
        assertTrue(favorites.get(0).isPersian());
    }

    @Test
    public void aWordEndingInSukunShowsTheLetterBeforeTheMark() throws Exception {
        // Every card's Arabic text becomes a word ending in a sukun mark; the letter before the
        // mark must show, both in the hand and in the chain.
        backend.cards = cards("باران", "باران").replace("باب", "قلمْ");
        MainActivity activity = start(3);
        Host.settle();
        RecyclerView hand = activity.findViewById(R.id.recyclerClient);
        assertEquals("م", ((TextView) hand.getChildAt(0).findViewById(R.id.text_alpha_leanth)).getText().toString());
        tap(activity, "باران", false);
        Host.settle();
        RecyclerView chain = activity.findViewById(R.id.recycle_result);
        assertEquals("م", ((TextView) chain.getChildAt(0).findViewById(R.id.text_alpha_leanth)).getText().toString());
    }

    private static ModelGetAllCards persian(String text) {
        ModelGetAllCards card = new ModelGetAllCards(text);
        card.setPersian(true);
        return card;
    }

    @Test
    public void theAnswerRuleOfEachLanguage() throws Exception {
        // At level 1 any card answers an empty chain (null), and a card answers when it starts
        // with the letter the previous one ends with.
        MainActivity persian = start(1);
        assertTrue(persian.answers(persian("باران"), null));
        assertTrue(persian.answers(persian("نان"), persian("باران")));
        assertFalse(persian.answers(persian("باب"), persian("باران")));

        // At level 3 the cases expect a teh marbuta ending to match heh and a hamza ending to
        // match alif with hamza, and a leading article to be skipped before the first letter is
        // compared.
        MainActivity arabic = start(3);
        ModelGetAllCards book = new ModelGetAllCards("اَلكتاب", "کتاب");
        assertTrue(arabic.answers(new ModelGetAllCards("باب", "در"), book));
        assertTrue(arabic.answers(new ModelGetAllCards("هلال", "هلال"), new ModelGetAllCards("بقرة", "گاو")));
        assertTrue(arabic.answers(new ModelGetAllCards("أسد", "شیر"), new ModelGetAllCards("سماء", "آسمان")));
        assertTrue(arabic.answers(new ModelGetAllCards("اَلنار", "آتش"), new ModelGetAllCards("رمان", "انار")));
        assertFalse(arabic.answers(new ModelGetAllCards("تمر", "خرما"), book));

        // At level 5 a Persian card and an Arabic card answer each other, in either order, when
        // the Persian text equals the Arabic card's subtitle; a different text, or two Arabic
        // cards, is refused.
        MainActivity pairs = start(5);
        ModelGetAllCards door = new ModelGetAllCards("باب", "در");
        assertTrue(pairs.answers(persian("در"), door));
        assertTrue(pairs.answers(door, persian("در")));
        assertFalse(pairs.answers(persian("خانه"), door));
        assertFalse(pairs.answers(new ModelGetAllCards("باب", "در"), door));
    }
}
