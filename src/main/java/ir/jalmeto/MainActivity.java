/*
 * Runs game one on one screen. onCreate restores the saved level, sets up the three lists and the
 * music, then fetches all cards, going through the offline dialog when no network is there. deal
 * splits the cards into the two hands, picks the adapters for the level and gives the player the
 * first turn. Each tap goes through playerPlays, which checks the card with answers and moves it
 * with play. If the server can still answer, playerPlays schedules serverPlays after SERVER_DELAY.
 * After each move the code checks whether the other side holds a fitting card, and the first side
 * left without one ends the game in showEndPage.
 */
package ir.jalmeto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.paperdb.Paper;

import ir.jalmeto.Adapter.AdapterListClientArabi;
import ir.jalmeto.Adapter.AdapterListClientArabiRangi;
import ir.jalmeto.Adapter.AdapterListClientFarsi;
import ir.jalmeto.Adapter.AdapterListClientFarsiRangi;
import ir.jalmeto.Adapter.AdapterListResult;
import ir.jalmeto.Adapter.AdapterListServer;
import ir.jalmeto.Adapter.AdapterListServerArabi;
import ir.jalmeto.Adapter.AdapterMixFarsiArabiClient;
import ir.jalmeto.Adapter.AdapterMixFarsiArabiServer;
import ir.jalmeto.Model.ModelResult;
import ir.jalmeto.Model.model_api.ModelArrayGetAllCards;
import ir.jalmeto.Model.model_api.ModelGetAllCards;
import ir.jalmeto.Retrofit.Api;
import ir.jalmeto.Retrofit.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Game one, the multi-card game. The player and the server each hold 20 cards and build one
 * chain: the player opens with any card, then each side answers the last card played, the server
 * by itself after a short delay. The side to play that holds no fitting card loses. Every card
 * played stays in the growing list at the centre. Levels as in game two: 1-2 Persian (1 with the
 * letters shown), 3-4 Arabic (3 with the letters shown), 5 Persian and Arabic pairs.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** "Level": mLevel, 1 to 5. */
    public static SharedPreferences level;
    /** "win_Counts": count_win. */
    public static SharedPreferences winCounts;
    /** "score_main": score_G1, the last won game's score. */
    public static SharedPreferences score_main;
    /**
     * Milliseconds between the player's move and the server's answer.
     */
    private static final long SERVER_DELAY = 1500;

    /**
     * Read from the Level preferences in onCreate and fixed for the whole game; a level change
     * takes effect only when onClick starts a new MainActivity.
     */
    int mLevel;
    /**
     * The two hands; play removes each played card from its hand, so a card is in at most one of
     * these lists or in results.
     */
    List<ModelGetAllCards> dataClient = new ArrayList<>();
    List<ModelGetAllCards> dataServer = new ArrayList<>();
    /**
     * Every card played, in order, shared with AdapterListResult; play only appends to it.
     */
    List<ModelResult> results = new ArrayList<>();
    /** The last card played, which the side to play must answer; null before the player opens. */
    ModelGetAllCards lastCard;
    /**
     * True while the player may tap a card; false during the server's delay, so taps in that
     * window are ignored.
     */
    boolean playerTurn;
    /**
     * Set once, by showEndPage; it stops later taps and any pending server move, and keeps
     * onRestart from resuming the music.
     */
    boolean gameOver;
    /**
     * Counts the player's cards played; showEndPage turns it into the score.
     */
    int playerCards;
    RecyclerView recyclerClient, recyclerServer, recycle_result;
    RecyclerView.Adapter<?> adapterClient, adapterServer;
    AdapterListResult adapterListResult;
    TextView txt_turn;
    AlertDialog alertDialogs_loding;
    /**
     * Runs the delayed server moves on the main thread; onDestroy clears it.
     */
    final Handler handler = new Handler();
    /**
     * Chooses among the fitting cards, so neither the server's moves nor the pool repeat a fixed
     * order.
     */
    final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display awake while waiting for the server or the player's next move.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));

        level = getSharedPreferences("Level", MODE_PRIVATE);
        mLevel = level.getInt("mLevel", 1);
        ((TextView) findViewById(R.id.txt_level)).setText("مرحله " + mLevel);
        txt_turn = findViewById(R.id.txt_turn);
        recyclerClient = findViewById(R.id.recyclerClient);
        recyclerServer = findViewById(R.id.recyclerServer);
        recycle_result = findViewById(R.id.recycle_result);
        recyclerClient.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerServer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycle_result.setLayoutManager(new LinearLayoutManager(this));
        adapterListResult = new AdapterListResult(this, results, this);
        recycle_result.setAdapter(adapterListResult);

        // An empty path means no background was cached, and the layout's own image stays.
        String background = getSharedPreferences("cash_background", MODE_PRIVATE).getString("img_background", "");
        if (!background.equals("")) {
            Picasso.get().load(new File(background)).into((ImageView) findViewById(R.id.backgroung_iv));
        }
        String back = getSharedPreferences("cash_background_back", MODE_PRIVATE).getString("img_back", "");
        if (!back.equals("")) {
            Picasso.get().load(new File(back)).fit().centerCrop().into((ImageView) findViewById(R.id.img_paszamene));
        }

        // Stops the menu music before the game music starts; any exception from the shared player
        // is ignored.
        try {
            SettingActivity.mediaPlayer.stop();
        } catch (Exception e) {
        }
        // Assigned here because play and showEndPage read this static field later to decide
        // whether to play sounds.
        SettingActivity.vaziat_sound_Game = getSharedPreferences("vaziat_sound_game", MODE_PRIVATE);
        if (SettingActivity.vaziat_sound_Game.getBoolean("vaziat_toggle_game", false)) {
            GameTwoActivity.play_music_Game(this);
        }

        if (StartActivity.ConnectivityHelper.isConnectedToNetwork(this)) {
            getDataCard();
        } else {
            Dialogs.checkInternet(this, this::getDataCard);
        }
    }

    public void getDataCard() {
        // The loading dialog is dismissed in both callbacks, so it never outlives the request.
        alertDialogs_loding = Dialogs.loading(this);
        Api api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
        api.getALLCards().enqueue(new Callback<ModelArrayGetAllCards>() {
            @Override
            public void onResponse(Call<ModelArrayGetAllCards> call, Response<ModelArrayGetAllCards> response) {
                alertDialogs_loding.dismiss();
                if (response.isSuccessful()) {
                    // deal receives a new ArrayList holding the records, not the response's own
                    // list.
                    deal(new ArrayList<>(response.body().getRecords()));
                } else {
                    Dialogs.serverError(MainActivity.this, "تایید و بازگشت به صفحه اصلی");
                }
            }

            @Override
            public void onFailure(Call<ModelArrayGetAllCards> call, Throwable t) {
                alertDialogs_loding.dismiss();
                Dialogs.serverError(MainActivity.this, "تایید و بازگشت به صفحه اصلی");
            }
        });
    }

    /** Deals the two hands from different records, as game two does; level 5 deals pair cards. */
    void deal(List<ModelGetAllCards> records) {
        // Both hands are drawn from the same records by separate calls, asking for 20 each.
        dataServer = GameTwoActivity.pickNRandom(records, 20);
        dataClient = GameTwoActivity.pickNRandom(records, 20);
        // At level 5 every dealt record becomes an Arabic card and a Persian card. Both hands are
        // then redrawn, 20 cards each, from that pool of pair cards, so a hand may hold a card
        // whose partner is in the other hand.
        if (mLevel == 5) {
            List<ModelGetAllCards> pairs = new ArrayList<>();
            for (ModelGetAllCards record : dataServer) {
                addPair(pairs, record);
            }
            for (ModelGetAllCards record : dataClient) {
                addPair(pairs, record);
            }
            dataServer = GameTwoActivity.pickNRandommix(pairs, 20);
            dataClient = GameTwoActivity.pickNRandommix(pairs, 20);
        }
        // One listener serves whichever client adapter the level picks below; any level other than
        // 1 to 4 falls to the pair adapters.
        Hand hand = new Hand();
        switch (mLevel) {
            case 1:
                adapterClient = new AdapterListClientFarsiRangi(this, dataClient, hand);
                adapterServer = new AdapterListServer(this, dataServer);
                break;
            case 2:
                adapterClient = new AdapterListClientFarsi(this, dataClient, hand);
                adapterServer = new AdapterListServer(this, dataServer);
                break;
            case 3:
                adapterClient = new AdapterListClientArabiRangi(this, dataClient, hand);
                adapterServer = new AdapterListServerArabi(this, dataServer);
                break;
            case 4:
                adapterClient = new AdapterListClientArabi(this, dataClient, hand);
                adapterServer = new AdapterListServerArabi(this, dataServer);
                break;
            default:
                adapterClient = new AdapterMixFarsiArabiClient(this, dataClient, hand);
                adapterServer = new AdapterMixFarsiArabiServer(this, dataServer);
                break;
        }
        recyclerClient.setAdapter(adapterClient);
        recyclerServer.setAdapter(adapterServer);
        // The player always opens; lastCard is still null, so any card is accepted.
        setTurn(true);
    }

    /** A record as level 5 plays it: its Arabic card, and the Persian card that is its meaning. */
    private static void addPair(List<ModelGetAllCards> pairs, ModelGetAllCards record) {
        // Both cards keep the record's id, so a Persian card and its Arabic partner share an id.
        ModelGetAllCards arabic = new ModelGetAllCards(record.getTextAr(), record.getSubtitleAr());
        arabic.setId(record.getId());
        ModelGetAllCards persian = new ModelGetAllCards(record.getSubtitleAr());
        persian.setPersian(true);
        persian.setId(record.getId());
        pairs.add(arabic);
        pairs.add(persian);
    }

    /** Whether the card may follow the last one played: any card opens. */
    boolean answers(ModelGetAllCards card, ModelGetAllCards last) {
        // Null only before the first move, which is how any card can open.
        if (last == null) {
            return true;
        }
        switch (mLevel) {
            case 1:
            case 2:
                // Levels 1 and 2 chain by Persian letters: the card's first character must match
                // the last card's last character.
                return card.getFirstCharacterFa() == last.getLastCharacterFa();
            case 3:
            case 4:
                return card.getFirstCharacterAr() == last.getLastCharacterAr();
            default:
                // At level 5 two cards of the same language never follow each other. A Persian
                // card answers an Arabic one when its Persian text equals the Arabic card's
                // subtitle, and an Arabic card answers a Persian one when its own subtitle equals
                // the Persian card's text.
                if (card.isPersian() == last.isPersian()) {
                    return false;
                }
                return card.isPersian() ? card.getTextFa().equals(last.getSubtitleAr())
                        : card.getSubtitleAr().equals(last.getTextFa());
        }
    }

    /**
     * Gathers every card in the hand that answers lastCard and returns one at random, or null when
     * none fits. It both picks the server's move and tests whether a side can move at all.
     */
    private ModelGetAllCards fittingCard(List<ModelGetAllCards> hand) {
        List<ModelGetAllCards> fitting = new ArrayList<>();
        for (ModelGetAllCards card : hand) {
            if (answers(card, lastCard)) {
                fitting.add(card);
            }
        }
        return fitting.isEmpty() ? null : fitting.get(random.nextInt(fitting.size()));
    }

    private void setTurn(boolean player) {
        playerTurn = player;
        txt_turn.setText(player ? "نوبت شما" : "نوبت سیستم");
    }

    /** Moves the card from its hand to the end of the chain. */
    private void play(ModelGetAllCards card, boolean player) {
        (player ? dataClient : dataServer).remove(card);
        (player ? adapterClient : adapterServer).notifyDataSetChanged();
        // Levels 1 and 2 are always Persian and levels 3 and 4 always Arabic; at level 5 each card
        // keeps its own flag. An Arabic entry gets a null Persian text.
        boolean persian = mLevel <= 2 || (mLevel == 5 && card.isPersian());
        results.add(new ModelResult(persian ? card.getTextFa() : null, card.getTextAr(), card.getSubtitleAr(), persian, player));
        adapterListResult.notifyItemInserted(results.size() - 1);
        recycle_result.scrollToPosition(results.size() - 1);
        // Set last, so the next call to answers or fittingCard checks against this card.
        lastCard = card;
        if (SettingActivity.vaziat_sound_Game.getBoolean("vaziat_toggle_game", false)) {
            sound("papear0.mp3");
        }
    }

    void playerPlays(ModelGetAllCards card) {
        // Ignores taps during the server's delay and after the end page.
        if (!playerTurn || gameOver) {
            return;
        }
        if (!answers(card, lastCard)) {
            Toast.makeText(this, "لطفا کارت درست را انتخاب کنید!!", Toast.LENGTH_SHORT).show();
            return;
        }
        play(card, true);
        // Counted only after the card passes answers, so rejected taps never add to the score.
        playerCards++;
        // The player wins at once if the server holds nothing that answers this card; the server
        // is scheduled only when it has a move.
        if (fittingCard(dataServer) == null) {
            showEndPage(true);
            return;
        }
        // The turn flips before the delay, so the player cannot tap twice while the server waits.
        setTurn(false);
        handler.postDelayed(this::serverPlays, SERVER_DELAY);
    }

    void serverPlays() {
        if (gameOver) {
            return;
        }
        // While playerTurn is false neither the server's hand nor lastCard changes, so the fitting
        // card seen in playerPlays is still there. fittingCard picks again here and may choose a
        // different fitting card.
        play(fittingCard(dataServer), false);
        // The server's card now leads; if the player's hand has no answer to it, the player loses.
        if (fittingCard(dataClient) == null) {
            showEndPage(false);
        } else {
            setTurn(true);
        }
    }

    private void sound(String name) {
        // Sounds are read from the app's external files folder musics; when MediaPlayer.create
        // gives null, nothing plays.
        MediaPlayer player = MediaPlayer.create(this, Uri.parse(getExternalFilesDir("musics") + "/" + name));
        if (player != null) {
            player.start();
        }
    }

    /** The win page (score, win count, next level) or the lose page (previous level). */
    private void showEndPage(boolean won) {
        // Set first, so any server move still pending returns at once.
        gameOver = true;
        try {
            SettingActivity.mediaPlayerGame.stop();
        } catch (Exception e) {
        }
        View view = getLayoutInflater().inflate(won ? R.layout.win_page : R.layout.lose_page, null);
        // Five points per card the player played; for example, 7 cards give 35, shown on both
        // pages.
        int score = playerCards * 5;
        if (won) {
            score_main = getSharedPreferences("score_main", MODE_PRIVATE);
            // Only a win writes the score, overwriting the last won game's score rather than
            // keeping the best.
            score_main.edit().putInt("score_G1", score).apply();
            winCounts = getSharedPreferences("win_Counts", MODE_PRIVATE);
            winCounts.edit().putInt("count_win", winCounts.getInt("count_win", 0) + 1).apply();
        }
        ((TextView) view.findViewById(R.id.score_tv)).setText(String.valueOf(score));
        View step = view.findViewById(won ? R.id.next_level_ic : R.id.previous_level_ic);
        // The step icon shows only when the level can move: next below level 5, previous above
        // level 1.
        step.setVisibility((won ? mLevel < 5 : mLevel > 1) ? View.VISIBLE : View.GONE);
        step.setOnClickListener(this);
        view.findViewById(R.id.home_ic).setOnClickListener(this);
        view.findViewById(R.id.replay_ic).setOnClickListener(this);
        AlertDialog page = new AlertDialog.Builder(this).setView(view).create();
        page.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The page can still be cancelled, for instance with back, and cancelling closes the game.
        page.setOnCancelListener(dialog -> finish());
        page.show();
        sound(won ? "win0.mp3" : "gameover0.mp3");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_ic) {
            // Every branch ends with finish, so the finished game never stays under the next
            // screen.
            startActivity(new Intent(this, StartActivity.class));
        } else {
            if (id != R.id.replay_ic) {
                // Next adds 1 and previous takes 1, clamped to 1 to 5; for example, previous at
                // level 1 gives max(1, 0) = 1. Replay skips the write and restarts at the same
                // level.
                int step = id == R.id.next_level_ic ? 1 : -1;
                level.edit().putInt("mLevel", Math.max(1, Math.min(5, mLevel + step))).apply();
            }
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /** Keeps the long-pressed card in game one's favourites. */
    void addToFavorite(ModelGetAllCards card) {
        // For levels 1 to 4 the flag is set from the level. The card object in the hand is changed
        // too. Level 5 cards keep the flag addPair gave them.
        if (mLevel < 5) {
            // the flag picks the text the favourites list shows
            card.setPersian(mLevel <= 2);
        }
        // Paper must be initialised before any book is read or written.
        Paper.init(this);
        List<ModelGetAllCards> favorites = Paper.book().read("list_Favorite", new ArrayList<>());
        // Duplicates are judged by the list's contains, so by the card's equals; the toast shows
        // even when the card was already kept.
        if (!favorites.contains(card)) {
            favorites.add(card);
            Paper.book().write("list_Favorite", favorites);
        }
        Toast.makeText(this, "کارت به مورد علاقه ها اضافه شد.", Toast.LENGTH_SHORT).show();
    }

    /** The player's hand, for every level's adapter. */
    class Hand implements AdapterListClientFarsi.OnItemClickListener, AdapterListClientFarsiRangi.OnItemClickListener,
            AdapterListClientArabi.OnItemClickListener, AdapterListClientArabiRangi.OnItemClickListener,
            AdapterMixFarsiArabiClient.OnItemClickListener {

        @Override
        public void onItemClick(ModelGetAllCards item, LinearLayout layout, int position) {
            // Both the tap and the long press pass only the card; the layout and position are not
            // used.
            playerPlays(item);
        }

        @Override
        public void onItemLongClick(ModelGetAllCards item, LinearLayout layout, int position) {
            addToFavorite(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from the shared game player is ignored here, as in onRestart.
            SettingActivity.mediaPlayerGame.pause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // After the end page the music stays off when the player comes back.
            if (!gameOver) {
                SettingActivity.mediaPlayerGame.start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a server move still waiting in the handler, so it cannot run on a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump take part in inflating this screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * True when the picture is dark on average (mean luminance below half), so text over it is
     * drawn white. A null bitmap, such as a file that failed to decode, counts as light.
     */
    public static boolean isDark(Bitmap bitmap) {
        // Samples about a 50 by 50 grid rather than every pixel. For example, a 1000 by 600
        // picture gives steps of 20 and 12, so 2500 samples, and a picture under 50 pixels wide
        // uses a step of 1.
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int stepX = Math.max(1, width / 50), stepY = Math.max(1, height / 50);
        long sum = 0, count = 0;
        for (int x = 0; x < width; x += stepX) {
            for (int y = 0; y < height; y += stepY) {
                int pixel = bitmap.getPixel(x, y);
                // Luminance weights 299, 587 and 114 per thousand; a pure red pixel of 255 gives
                // 299 × 255 / 1000 = 76.
                sum += (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
                count++;
            }
        }
        // count is 0 only for an empty picture, which counts as light.
        return count > 0 && sum / count < 128;
    }
}
