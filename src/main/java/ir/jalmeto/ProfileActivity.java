/*
 * Shows the player's saved name and phone, each game's level and score, and one game's favourite
 * cards at a time. onCreate reads every value from the shared preferences, assigning the static
 * preference fields of the other screens on the way. It then builds one adapter over favorites and
 * shows the book held in book, game one's at first. The book buttons call showBook, which swaps
 * the list and the highlight; removing a card writes the shown book back to Paper at once.
 */
package ir.jalmeto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.paperdb.Paper;

import ir.jalmeto.Adapter.AdapterFavoriteCards;
import ir.jalmeto.Model.model_api.ModelGetAllCards;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's details, each game's level and score, and the favourite cards kept in Paper: game
 * one's book list_Favorite or game two's list_Favorite_g2, one at a time.
 */
public class ProfileActivity extends AppCompatActivity {

    /** "Name_User": name. */
    public static SharedPreferences nameUser;
    AdapterFavoriteCards adapterFavoriteCards;
    /**
     * Replaced by showBook; the remove callback reads this field when it runs, so it always edits
     * the list of the book now shown.
     */
    List<ModelGetAllCards> favorites;
    /**
     * Decides both which list is read and where removals are written.
     */
    String book = "list_Favorite";
    TextView btn_favorite_g1, btn_favorite_g2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));

        ((TextView) findViewById(R.id.txt_tile_action_bar)).setText("پروفایل");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        // Nothing saved shows as an empty name and phone, level 1 and score 0.
        nameUser = getSharedPreferences("Name_User", MODE_PRIVATE);
        RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);
        MainActivity.level = getSharedPreferences("Level", MODE_PRIVATE);
        GameTwoActivity.levelG2 = getSharedPreferences("Level_g2", MODE_PRIVATE);
        MainActivity.score_main = getSharedPreferences("score_main", MODE_PRIVATE);
        GameTwoActivity.score_Game = getSharedPreferences("score_game", MODE_PRIVATE);
        ((TextView) findViewById(R.id.txt_name)).setText(nameUser.getString("name", ""));
        ((TextView) findViewById(R.id.txt_phone)).setText(RegisterActivity.login.getString("phone_user", ""));
        ((TextView) findViewById(R.id.txt_level_g1)).setText(String.valueOf(MainActivity.level.getInt("mLevel", 1)));
        ((TextView) findViewById(R.id.txt_score_g1)).setText(String.valueOf(MainActivity.score_main.getInt("score_G1", 0)));
        ((TextView) findViewById(R.id.txt_level_g2)).setText(String.valueOf(GameTwoActivity.levelG2.getInt("mLevel_g2", 1)));
        ((TextView) findViewById(R.id.txt_score_g2)).setText(String.valueOf(GameTwoActivity.score_Game.getInt("score_G2", 0)));

        // Paper must be initialised before any book access, including the showBook call at the end
        // of onCreate.
        Paper.init(this);
        favorites = new ArrayList<>();
        adapterFavoriteCards = new AdapterFavoriteCards(this, favorites, (card, position) -> {
            // Removes by the row's position, writes the whole list back to the chosen book, then
            // lets the later rows shift up.
            favorites.remove(position);
            Paper.book().write(book, favorites);
            adapterFavoriteCards.notifyItemRemoved(position);
        });
        RecyclerView recycle_favorite = findViewById(R.id.recycle_favorite);
        recycle_favorite.setLayoutManager(new LinearLayoutManager(this));
        recycle_favorite.setAdapter(adapterFavoriteCards);

        btn_favorite_g1 = findViewById(R.id.btn_favorite_g1);
        btn_favorite_g2 = findViewById(R.id.btn_favorite_g2);
        btn_favorite_g1.setOnClickListener(v -> showBook("list_Favorite"));
        btn_favorite_g2.setOnClickListener(v -> showBook("list_Favorite_g2"));
        // The buttons are found first because showBook sets their backgrounds.
        showBook(book);
    }

    /** Lists the favourites of the given book, and marks its button as the chosen one. */
    private void showBook(String name) {
        book = name;
        // A book never written reads as an empty list.
        favorites = Paper.book().read(book, new ArrayList<>());
        adapterFavoriteCards.swapList(favorites);
        // The chosen book's button gets rounded_linear and the other gets the white background.
        boolean first = book.equals("list_Favorite");
        btn_favorite_g1.setBackgroundResource(first ? R.drawable.rounded_linear : R.drawable.rounded_linear_white);
        btn_favorite_g2.setBackgroundResource(first ? R.drawable.rounded_linear_white : R.drawable.rounded_linear);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
