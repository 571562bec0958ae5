/*
 * Robolectric tests for the profile screen. Each test seeds shared preferences and Paper books
 * with the data ProfileActivity reads, then builds the activity. It lets pending work run through
 * Host.settle and then checks the shown texts and the favourites RecyclerView. The first test
 * covers the header values and switching the list to the second game's favourites. The second
 * covers removing a row, where both the Paper book and the list must shrink. Paper.init has to run
 * before any book is written or read.
 */
package ir.jalmeto;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import ir.jalmeto.Model.model_api.ModelGetAllCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Application context from Robolectric, used to write the same named preference files the
     * activity later reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads a view's text by id; it throws ClassCastException if the id names a view that is not a
     * TextView.
     */
    private static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a card flagged as Persian, which is the form the tests use for the first game's
     * favourites.
     */
    private static ModelGetAllCards persian(String text) {
        ModelGetAllCards card = new ModelGetAllCards(text);
        card.setPersian(true);
        return card;
    }

    @Test
    public void showsTheUserTheLevelsScoresAndEachGamesFavourites() throws Exception {
        context.getSharedPreferences("Name_User", 0).edit().putString("name", "علی").commit();
        context.getSharedPreferences("login_info", 0).edit().putString("phone_user", "0912").commit();
        // Only game two's level and game one's score are seeded. The expected "1" for game one's
        // level and "0" for game two's score are what the screen shows when nothing is stored.
        context.getSharedPreferences("Level_g2", 0).edit().putInt("mLevel_g2", 4).commit();
        context.getSharedPreferences("score_main", 0).edit().putInt("score_G1", 25).commit();
        Paper.init(context);
        // Two favourites under the first game's key and one under the second game's key, so the
        // row count shows which book is being listed.
        Paper.book().write("list_Favorite", new ArrayList<>(Arrays.asList(persian("باران"), persian("نان"))));
        Paper.book().write("list_Favorite_g2", new ArrayList<>(Arrays.asList(new ModelGetAllCards("باب", "در"))));

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The expected values follow the order of the ids: name, phone, level and score of game
        // one, then level and score of game two.
        assertEquals(Arrays.asList("علی", "0912", "1", "25", "4", "0"), Arrays.asList(text(activity, R.id.txt_name),
                text(activity, R.id.txt_phone), text(activity, R.id.txt_level_g1), text(activity, R.id.txt_score_g1),
                text(activity, R.id.txt_level_g2), text(activity, R.id.txt_score_g2)));
        RecyclerView list = activity.findViewById(R.id.recycle_favorite);
        // Settle before counting, since the adapter may be filled after setup returns.
        Host.settle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Switching to game two's book replaces the list contents; its single row shows the card's
        // second constructor argument in the meaning view.
        activity.findViewById(R.id.btn_favorite_g2).performClick();
        Host.settle();
        assertEquals(1, list.getChildCount());
        assertEquals("در", ((TextView) list.getChildAt(0).findViewById(R.id.txt_arabi_mean)).getText().toString());
    }

    @Test
    public void removeDeletesTheCardFromItsBookAndTheList() throws Exception {
        Paper.init(context);
        Paper.book().write("list_Favorite", new ArrayList<>(Arrays.asList(persian("باران"), persian("نان"))));
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_favorite);
        Host.settle();
        // Holder of the first row. Its remove icon is tapped twice so the test can check that the
        // second tap, after the row has lost its position, deletes nothing more.
        View remove = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_iv);
        remove.performClick();
        // a second tap before the row has left the list: it has no position any more
        remove.performClick();
        Host.settle();

        // Reading the book back shows the removal was saved and not only shown: only the second
        // card, "نان", remains.
        List<ModelGetAllCards> kept = Paper.book().read("list_Favorite");
        assertEquals(1, kept.size());
        assertEquals("نان", kept.get(0).getTextFa());
        assertEquals(1, list.getChildCount());
        assertEquals("نان", ((TextView) list.getChildAt(0).findViewById(R.id.txt_farsi)).getText().toString());
    }
}
