/*
 * Runs a word-chain card game between the player's hand and the device's hand over five levels:
 * Persian at 1–2, Arabic at 3–4, both mixed at 5. onCreate applies the saved settings, then
 * getDataCard fetches the deck, deals two 20-card hands, builds the adapters and listeners, and
 * initializeTurn picks who leads. A tap goes to a getDataClient method, which checks the card
 * against the center and, after a delay, either scores the round or asks a
 * getResponseFromServerCard method for the device's reply. winClient and loseClient move the
 * center cards into a hand, and the end checks open a win or lose page.
 */
package ir.jalmeto;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ablanco.zoomy.Zoomy;
import com.airbnb.lottie.LottieAnimationView;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.paperdb.Paper;

import ir.jalmeto.Adapter.AdapterListClientArabi;
import ir.jalmeto.Adapter.AdapterListClientArabiRangi;
import ir.jalmeto.Adapter.AdapterListClientFarsi;
import ir.jalmeto.Adapter.AdapterListClientFarsiRangi;
import ir.jalmeto.Adapter.AdapterListServer;
import ir.jalmeto.Adapter.AdapterListServerArabi;
import ir.jalmeto.Adapter.AdapterMixFarsiArabiClient;
import ir.jalmeto.Adapter.AdapterMixFarsiArabiServer;
import ir.jalmeto.Adapter.AdapterShowBackground;
import ir.jalmeto.Adapter.AdapterShowBackgroundBack;
import ir.jalmeto.Adapter.AdapterShowCards;
import ir.jalmeto.Model.model_api.ModelArrayGetAllCards;
import ir.jalmeto.Model.model_api.ModelGetAllCards;
import ir.jalmeto.Model.model_api.ModelUserApi;
import ir.jalmeto.Retrofit.Api;
import ir.jalmeto.Retrofit.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.listener.DismissListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameTwoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "GameTwoActivity";

    //sp
    public static SharedPreferences score_main;
    /**
     * Stores the current level under key mLevel_g2, 1 when absent. The next and previous buttons
     * in onClick move it up or down by one and restart the activity, which reads it again in
     * onCreate.
     */
    public static SharedPreferences levelG2;
    /**
     * score_game holds score_G2, which showWinPage copies from score_temp_G2 in score_Game_Temp.
     * winClient rewrites score_temp_G2 with rate after each round the player wins.
     */
    public static SharedPreferences score_Game;
    public static SharedPreferences score_Game_Temp;
    /**
     * Backs count_double_click under key count_double. Long presses on a card and confirmed
     * favorite adds both increment and save it.
     */
    public static SharedPreferences countdoubleclick;
    /**
     * Receives countWin under key count_win_g2 each time the win page opens.
     */
    public static SharedPreferences winCounts_G2;
    private static final String LEVEL = "level";

    /**
     * Read once in onCreate. It selects the adapters, the Persian, Arabic or mixed rule checks,
     * and whether dataClient/dataServer or the listresultmix lists serve as the two hands.
     */
    private int mLevel;
    Random mRandom;

    //tv
    TextView txt_server_G2, txt_client_G2;
    TextView txt_mean_client_G2, txt_mean_server_G2;
    TextView txt_rate_client;
    TextView text_alpha, text_alpha_leanth,text_alpha_se,text_alpha_leanth_se;

    //recycle
    RecyclerView recyclerClient, recyclerServer;
    AdapterListClientFarsi adapterListClientFarsi;
    AdapterListClientFarsiRangi adapterListClientFarsiRangi;
    AdapterListClientArabiRangi adapterListClientArabiRangi;
    AdapterListClientArabi adapterListClientArabi;
    AdapterListServer adapterserver;
    AdapterListServerArabi adapterListServerArabi;

    //layout
    RelativeLayout layout_client_G2, layout_server_G2;
    LinearLayout showCaseTarget;


    //arrayList model
    public List<ModelGetAllCards> listFavorite = new ArrayList<>();
    /**
     * Player and device hands for levels 1 to 4. getDataCard replaces both; after that, cards move
     * between them only through the play paths and addCardToClient/addCardToServer.
     */
    List<ModelGetAllCards> dataClient = new ArrayList<>();
    List<ModelGetAllCards> dataServer = new ArrayList<>();
    /**
     * Pool of two cards per dealt record, one Arabic and one Persian, built in getDataCard.
     * listresultmixS and listresultmixC, the level-5 device and player hands, are drawn from it
     * and removed from it.
     */
    private List<ModelGetAllCards> listresultmix = new ArrayList<>();
    private List<ModelGetAllCards> listresultmixC = new ArrayList<>();
    private List<ModelGetAllCards> listresultmixS = new ArrayList<>();

    // model
    ModelArrayGetAllCards allCards;
    /**
     * Level-5 center cards. The player path and the device reply store new models built from the
     * card's text, subtitle and language flag, while getDataCardcheckMix stores the hand object
     * itself. lastCArdInCenterMix is set together with each of the other two, and isValidCardMix
     * compares against it.
     */
    private ModelGetAllCards clientCardInCenterMix, serverCardInCenterMix, lastCArdInCenterMix;
    /**
     * Level 1–4 center cards. A null serverCardInCenter means no device card is down, so the
     * player's card leads instead of answering. lastCArdInCenter follows whichever card was placed
     * most recently.
     */
    private ModelGetAllCards clientCardInCenter, serverCardInCenter,lastCArdInCenter;
    private AdapterListClientArabi.OnItemClickListener onItemArabi;
    private AdapterListClientArabiRangi.OnItemClickListener onItemArabiRangi;
    private AdapterListClientFarsi.OnItemClickListener onItemFarsi;
    private AdapterListClientFarsiRangi.OnItemClickListener onItemClickFarsiRangi;

    //api
    Api api;

    //turn and random
    int turn;
    int count;
    /**
     * Counts of expired cards in the device and player hands, recomputed from zero on each
     * checkDataIsExpired call.
     */
    int numDataExpiredServer, numDataExpiredClient;
    /**
     * True from initializeTurn until the first clearCenterAndResume. While it is set, the
     * getDataCardcheck methods lead only with a device card the player can answer.
     */
    boolean startGameForFirst;
    File path;
    //sound
    MediaPlayer mediaPlayerCard, mediaPlayerWin;

    //imageView
    ImageView image_card_client;
    ImageView img_paszamene;
    Switch toggleButton;
    ImageView backgroung_iv;

    //alertdialog
    AlertDialog alertDialog_checkNet, alertDialogs_loding, alertDialogs_server_error, alertDialogs_show_image, winOrLoseDialog, alert;

    //arabic and persian
    Typeface number_splash;
    Typeface arabi;

    //layout
    private RelativeLayout rl_top, rl_bottom;

    // animation
    LottieAnimationView animation_view;

    //bitmap
    Bitmap cardImageBitmap;

    //timer
    CountDownTimer timer;
    private CountDownTimer countDownTimer;

    //arraylist character
    List<Character> characters = new ArrayList<>();

    //layout manager
    CarouselLayoutManager layoutManagerClient;
    CarouselLayoutManager layoutManagerServer;

    //boolean and double
    boolean isDark;
    /**
     * Running total of long presses and favorite confirmations, loaded from countdoubleclick in
     * onCreate.
     */
    int count_double_click = 0;

    File[] allFiles;

    /**
     * Raw records from the card service. pickNRandom removes what it picks, so after dealing this
     * list holds only the records that are in neither hand.
     */
    List<ModelGetAllCards> allDataFromServer = new ArrayList<>();
    /**
     * countWin counts win pages in this activity instance. rate grows by 2 for each round the
     * player wins and is the score saved for the profile. clientScore and serverScore grow by 5
     * through setScore and decide the end page.
     */
    int countWin = 0;
    int rate = 0;
    int clientScore = 0;
    int serverScore = 0;

    /**
     * Hint view for the current level, rebuilt in showCaseView.
     */
    FancyShowCaseView sv = null;

    /**
     * Sets up the screen in a fixed order: layout and fonts, saved level, views, saved images and
     * colors, music, the two carousels, then either the level hint plus the deck download or the
     * offline dialog. FindView must run before anything touches a view. The deck request comes
     * last because its callback builds the hands and starts the first turn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("TAG", "onCreate: "+getResources().getConfiguration().smallestScreenWidthDp);
        setContentView(R.layout.activity_game_two);
        // Keeps the display from sleeping while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        number_splash = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        arabi = Typeface.createFromAsset(getResources().getAssets(), "Fonts/QuranTaha.ttf");

        // The status bar color and window background are applied only from Lollipop, where
        // setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.shap_action_bar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));
            window.setBackgroundDrawable(background);
        }

        levelG2 = getSharedPreferences("Level_g2", MODE_PRIVATE);
        // Level 1 is the default when nothing is stored. onClick keeps the stored value between 1
        // and 5.
        mLevel = levelG2.getInt("mLevel_g2", 1);
        Log.d(TAG, "onCreate: " + mLevel);

        FindView();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The three image settings follow one rule. The stored value is a file path written by the
        // picker adapters, and an empty string means the stock image stays.
        AdapterShowBackground.cashBackground = getSharedPreferences("cash_background", MODE_PRIVATE);
        String str_set_background = AdapterShowBackground.cashBackground.getString("img_background", null);
        if (!str_set_background.equals("")) {
            Picasso.get().load(new File(str_set_background)).into(backgroung_iv);
        }

        AdapterShowBackgroundBack.cashBackground_back = getSharedPreferences("cash_background_back", MODE_PRIVATE);
        String set_img_back = AdapterShowBackgroundBack.cashBackground_back.getString("img_back", null);
        if (!set_img_back.equals("")) {
            // The back image is scaled to the full screen size measured above and center-cropped,
            // for example 1080 by 1920 on a screen of that resolution.
            Picasso.get().load(new File(set_img_back)).resize(width, height).centerCrop().into(img_paszamene);
        }

        AdapterShowCards.cashCard = getSharedPreferences("cash_card", MODE_PRIVATE);
        String card_image_name = AdapterShowCards.cashCard.getString("id_card", null);
        if (!card_image_name.equals("")) {
            // The card face image is resized to 180 by 90 pixels for the player's center card.
            Picasso.get().load(new File(card_image_name)).resize(180, 90).into(image_card_client);
        }
        // is_dark is saved with the card image. It picks white text for a dark card and black for
        // a light one, and the card dialogs read it again.
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark", false);
        if (isDark) {
            txt_client_G2.setTextColor(getResources().getColor(R.color.white));
            txt_mean_client_G2.setTextColor(getResources().getColor(R.color.white));

        } else {
            txt_client_G2.setTextColor(getResources().getColor(R.color.black));
            txt_mean_client_G2.setTextColor(getResources().getColor(R.color.black));
        }

        // Stops any menu music. The empty catch covers the case where that player was never
        // created.
        try {
            SettingActivity.mediaPlayer.stop();
        } catch (Exception e) {
        }

        countdoubleclick = getSharedPreferences("count_double_click", MODE_PRIVATE);
        count_double_click = countdoubleclick.getInt("count_double", 0);

        SettingActivity.vaziat_sound = getSharedPreferences("vaziat_sound", MODE_PRIVATE);
        SettingActivity.vaziat_sound_Game = getSharedPreferences("vaziat_sound_game", MODE_PRIVATE);
        // Writes vaziat_toggle_game as true into vaziat_sound, then reads the same key from the
        // separate vaziat_sound_game file to decide whether to start the looping game music.
        SharedPreferences.Editor editor = SettingActivity.vaziat_sound.edit();
        editor.putBoolean("vaziat_toggle_game", true);
        editor.apply();
        SettingActivity.vaziat_sound_Game = getSharedPreferences("vaziat_sound_game", MODE_PRIVATE);
        if (SettingActivity.vaziat_sound_Game.getBoolean("vaziat_toggle_game", false)) {
            play_music_Game(this);
        }

        Typeface tuf_falk = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        txt_client_G2.setTypeface(tuf_falk);
        txt_server_G2.setTypeface(tuf_falk);
        txt_mean_client_G2.setTypeface(tuf_falk);
        txt_mean_server_G2.setTypeface(tuf_falk);


        //layoutManager
        layoutManagerClient = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        layoutManagerServer = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        layoutManagerClient.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManagerServer.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManagerClient.getHeightNoPadding();
        layoutManagerClient.canScrollHorizontally();


        recyclerClient.addOnScrollListener(new CenterScrollListener());
        recyclerClient.setLayoutManager(layoutManagerClient);
        recyclerClient.setHasFixedSize(true);
        recyclerClient.hasFixedSize();
        recyclerClient.getRecycledViewPool().clear();

        recyclerServer.addOnScrollListener(new CenterScrollListener());
        recyclerServer.setLayoutManager(layoutManagerServer);
        // Position 10 is the middle of a 20-card hand, the size getDataCard deals.
        recyclerServer.scrollToPosition(10);
        recyclerServer.setHasFixedSize(true);
        recyclerServer.hasFixedSize();
        recyclerServer.getRecycledViewPool().clear();
        // Sound files are read from the musics folder in the app's external files directory. Every
        // MediaPlayer in this class loads from that folder.
        path = new File(getExternalFilesDir("musics").getAbsolutePath());

        // Without a connection no deck is requested. The retry dialog calls getDataCard once the
        // connection returns.
        if (StartActivity.ConnectivityHelper.isConnectedToNetwork(this)) {
            SplashActivity.checkFirst = getSharedPreferences("Firs_Enter", MODE_PRIVATE);
            // A level's hint shows only while its first_levelN_g2 flag is false. showCaseView sets
            // the flag, so each level's hint appears only the first time that level opens online.
            // The hint does not hold back the deck request below.
            if (mLevel == 1&&(!SplashActivity.checkFirst.getBoolean("first_level1_g2",false))) {
               showCaseView(mLevel);

            }else {
                if (mLevel == 2&&(!SplashActivity.checkFirst.getBoolean("first_level2_g2",false))) {
                    showCaseView(mLevel);
                }else {
                    if (mLevel == 3&&(!SplashActivity.checkFirst.getBoolean("first_level3_g2",false))) {
                        showCaseView(mLevel);
                    }else {
                        if (mLevel == 4&&(!SplashActivity.checkFirst.getBoolean("first_level4_g2",false))) {
                            showCaseView(mLevel);
                        }else {
                            if (mLevel == 5&&(!SplashActivity.checkFirst.getBoolean("first_level5_g2",false))) {
                                showCaseView(mLevel);
                            }
                        }
                    }
                }
            }

            getDataCard();
        } else {
            Dialog_check_internet(GameTwoActivity.this);
        }


        // Level 1 reuses this player for every card sound. The other levels release it and create
        // a new one for each play.
        mediaPlayerCard = MediaPlayer.create(GameTwoActivity.this, Uri.parse(path + "/papear0.mp3"));

    }

    /**
     * Builds the FancyShowCaseView for levels 1 to 5, each focused on showCaseTarget with that
     * level's title text, sets that level's first-time flag, and shows the view through a one-item
     * queue. The flag is saved before the view appears, so leaving early still counts the hint as
     * seen. The dismiss listeners do nothing.
     */
    private void showCaseView(int level) {
        sv = null;
        SharedPreferences.Editor editor = SplashActivity.checkFirst.edit();
        if (level==1){
            sv = new FancyShowCaseView.Builder(this)
                    .focusOn(showCaseTarget)
                    .title("در مرحله 1: کارت جواب باید فارسی و برحسب حرف آخر رنگی جملات کارت طرف مقابل  باشد")
                    .titleStyle(R.style.focos, Gravity.TOP)
                    .backgroundColor(R.color.colorPrimaryDark)
                    .focusBorderSize(5)
                    .typeface(ClassG.font_type)
                    .focusAnimationStep(2)
                    .focusBorderColor(R.color.color_button_dark)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String id) {

                        }

                        @Override
                        public void onSkipped(String id) {

                        }
                    })
                    .build();
            editor.putBoolean("first_level1_g2",true);
        }if (level==2){
            sv = new FancyShowCaseView.Builder(this)
                    .focusOn(showCaseTarget)
                    .title("در مرحله 2: کارت جواب باید فارسی و  برحسب  آخر جملات فارسی کارت طرف مقابل  باشد")
                    .backgroundColor(R.color.colorPrimaryDark)
                    .focusBorderSize(5)
                    .typeface(ClassG.font_type)
                    .titleStyle(R.style.focos, Gravity.TOP)
                    .focusAnimationStep(2)
                    .focusBorderColor(R.color.color_button_dark)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String id) {

                        }

                        @Override
                        public void onSkipped(String id) {

                        }
                    })
                    .build();
            editor.putBoolean("first_level2_g2",true);
        }
        if (level==3){
            sv = new FancyShowCaseView.Builder(this)
                    .focusOn(showCaseTarget)
                    .title("در این مرحله 3: کارت جواب باید عربی و برحسب حرف آخر رنگی جملات عربی کارت طرف مقابل باشد")

                    .backgroundColor(R.color.color_button)
                    .focusBorderSize(5)
                    .typeface(ClassG.font_type)
                    .focusAnimationStep(2)
                    .titleStyle(R.style.focos, Gravity.TOP)
                    .focusBorderColor(R.color.color_button_dark)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String id) {

                        }

                        @Override
                        public void onSkipped(String id) {

                        }
                    })
                    .build();
            editor.putBoolean("first_level3_g2",true);
        }if (level==4){
            sv = new FancyShowCaseView.Builder(this)
                    .focusOn(showCaseTarget)
                    .title("در این مرحله 4: کارت جواب باید عربی و برحسب حرف آخر جملات عربی  کارت طرف مقابل باشد")
                    .backgroundColor(R.color.colorPrimaryDark)

                    .titleStyle(R.style.focos, Gravity.TOP)
                    .focusBorderSize(5)
                    .typeface(ClassG.font_type)
                    .focusAnimationStep(2)
                    .focusBorderColor(R.color.color_button_dark)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String id) {

                        }

                        @Override
                        public void onSkipped(String id) {

                        }
                    })
                    .build();
            editor.putBoolean("first_level4_g2",true);
        }if (level==5){
            sv = new FancyShowCaseView.Builder(this)
                    .focusOn(showCaseTarget)
                    .title("در این مرحله 5: کارت جواب باید معنی یا متن عربی کارت طرف مقابل باشد")
                    .backgroundColor(R.color.colorPrimaryDark)

                    .titleStyle(R.style.focos, Gravity.TOP)
                    .focusBorderSize(5)
                    .typeface(ClassG.font_type)
                    .focusAnimationStep(2)
                    .focusBorderColor(R.color.color_button_dark)
                    .dismissListener(new DismissListener() {
                        @Override
                        public void onDismiss(String id) {

                        }

                        @Override
                        public void onSkipped(String id) {

                        }
                    })
                    .build();
            editor.putBoolean("first_level5_g2",true);
        }
        editor.apply();

        FancyShowCaseQueue mQueue = new FancyShowCaseQueue();
        mQueue.add(sv);
        mQueue.show();
    }


    //*************************************** OnItemClickListener recycler**********************************
    private void onItemClickListenerRecyclers() {
        // Creates the five click listeners that the client adapters receive. getDataCard calls
        // this after the deck arrives and before it builds any client adapter, because each
        // adapter takes its listener in the constructor. A short tap plays a card. A long press
        // counts the press, shows the card in a dialog and saves it to the Paper list
        // list_Favorite_g2 if it is not already there.
        onItemClickFarsiRangi = new AdapterListClientFarsiRangi.OnItemClickListener() {
            @Override
            public void onItemClick(ModelGetAllCards item, LinearLayout layout_item, int position) {
                // Before a device card is in the center the player is leading, and setTurn has
                // frozen the carousel on the middle card, so only a tap on index
                // dataClient.size()/2 is played. With 20 cards that is index 10; with 17 it is 8.
                if (serverCardInCenter == null ){
                    Log.i("TAG", "onItemClick: "+dataClient.size()+"***"+position+"***"+size);
                    if (position == dataClient.size()/2 ){
                        getDataClientFarsiRangi(item, layout_item, position);
                    }
                }else {
                    getDataClientFarsiRangi(item, layout_item, position);
                }

            }

            @Override
            public void onItemLongClick(ModelGetAllCards itemModel, LinearLayout layout_item, int position) {
                count_double_click++;
                SharedPreferences.Editor editor = countdoubleclick.edit();
                editor.putInt("count_double", count_double_click);
                editor.apply();
                // Marks the model Persian before the dialog, so the saved favorite carries the
                // Persian flag.
                itemModel.setPersian(true);
                Dialog_show_img(GameTwoActivity.this, itemModel, itemModel.getTextFa().toString());
                Paper.init(GameTwoActivity.this);
                // Reads the stored list first so a card saved in an earlier session is not added
                // twice. contains relies on ModelGetAllCards equality.
                listFavorite = Paper.book().read("list_Favorite_g2", listFavorite);
                if (!listFavorite.contains(itemModel)) {

                    listFavorite.add(itemModel);
                    Paper.init(GameTwoActivity.this);
                    Paper.book().write("list_Favorite_g2", listFavorite);
                }
            }
        };


        onItemFarsi = new AdapterListClientFarsi.OnItemClickListener() {
            @Override
            public void onItemClick(ModelGetAllCards item, LinearLayout layout_item, int position) {
                // Same middle-card rule as the level-1 listener.
                if (serverCardInCenter == null ){
                    if (position == dataClient.size()/2 ){
                        getDataClientFarsi(item, layout_item, position);
                    }
                }else {
                    getDataClientFarsi(item, layout_item, position);
                }
            }

            @Override
            public void onItemLongClick(ModelGetAllCards itemModel, LinearLayout layout_item, int position) {

                count_double_click++;
                SharedPreferences.Editor editor = countdoubleclick.edit();
                editor.putInt("count_double", count_double_click);
                editor.apply();
                itemModel.setPersian(true);
                Dialog_show_img(GameTwoActivity.this, itemModel, itemModel.getTextFa().toString());
                Paper.init(GameTwoActivity.this);
                listFavorite = Paper.book().read("list_Favorite_g2", listFavorite);
                Paper.init(GameTwoActivity.this);

                if (!listFavorite.contains(itemModel)) {

                    listFavorite.add(itemModel);
                    Paper.init(GameTwoActivity.this);
                    Paper.book().write("list_Favorite_g2", listFavorite);
                }
            }
        };

        onItemArabiRangi = new AdapterListClientArabiRangi.OnItemClickListener() {
            @Override
            public void onItemClick(ModelGetAllCards item, LinearLayout layout_item, int position) {
                // Same middle-card rule as the level-1 listener.
                if (serverCardInCenter == null ){
                    if (position == dataClient.size()/2 ){
                        getDataClientArabiRangi(item, layout_item, position);
                    }
                }else {
                    getDataClientArabiRangi(item, layout_item, position);
                }
            }

            @Override
            public void onItemLongClick(ModelGetAllCards itemModel, LinearLayout layout_item, int position) {

                count_double_click++;
                SharedPreferences.Editor editor = countdoubleclick.edit();
                editor.putInt("count_double", count_double_click);
                editor.apply();
                Dialog_show_img_Ar(GameTwoActivity.this, itemModel);
                itemModel.setPersian(false);
                Paper.init(GameTwoActivity.this);
                listFavorite = Paper.book().read("list_Favorite_g2", listFavorite);
                if (!listFavorite.contains(itemModel)) {

                    listFavorite.add(itemModel);
                    Paper.init(GameTwoActivity.this);
                    Paper.book().write("list_Favorite_g2", listFavorite);
                }
            }
        };

        onItemArabi = new AdapterListClientArabi.OnItemClickListener() {
            @Override
            public void onItemClick(ModelGetAllCards item, LinearLayout layout_item, int position) {
                // Both branches make the same call, so at level 4 a tap on any position plays,
                // even while the player is leading.
                if (serverCardInCenter == null ) {
                    getDataClientArabi(item, layout_item, position);
                }else {
                    getDataClientArabi(item, layout_item, position);

                }


            }

            @Override
            public void onItemLongClick(ModelGetAllCards itemModel, LinearLayout layout_item, int position) {

                count_double_click++;
                SharedPreferences.Editor editor = countdoubleclick.edit();
                editor.putInt("count_double", count_double_click);
                editor.apply();
                Dialog_show_img_Ar(GameTwoActivity.this, itemModel);
                itemModel.setPersian(false);
                Paper.init(GameTwoActivity.this);
                listFavorite = Paper.book().read("list_Favorite_g2", listFavorite);
                if (!listFavorite.contains(itemModel)) {

                    listFavorite.add(itemModel);
                    Paper.init(GameTwoActivity.this);
                    Paper.book().write("list_Favorite_g2", listFavorite);
                }

            }
        };

        onItemMix = new AdapterMixFarsiArabiClient.OnItemClickListener() {
            @Override
            public void onItemClick(ModelGetAllCards item, LinearLayout layout_item, int position) {
                // As at level 4, both branches make the same call, and any tapped position plays.
                if (serverCardInCenterMix == null ) {

                    getDataClientMix(item, layout_item, position);
                }else {

                    getDataClientMix(item, layout_item, position);

                }

            }

            @Override
            public void onItemLongClick(ModelGetAllCards itemModel, LinearLayout layout_item, int position) {


                count_double_click++;
                SharedPreferences.Editor editor = countdoubleclick.edit();
                editor.putInt("count_double", count_double_click);
                editor.apply();
                Paper.init(GameTwoActivity.this);
                listFavorite = Paper.book().read("list_Favorite_g2", listFavorite);
                // A mixed card shows whichever text matches its language flag.
                if (itemModel.isPersian()) {
                    Dialog_show_img(GameTwoActivity.this, itemModel, itemModel.getTextFa().toString());
                } else {
                    Dialog_show_img(GameTwoActivity.this, itemModel, itemModel.getTextAr().toString());
                }
                if (!listFavorite.contains(itemModel)) {

                    listFavorite.add(itemModel);
                    Paper.init(GameTwoActivity.this);
                    Paper.book().write("list_Favorite_g2", listFavorite);

                }
            }
        };
    }

    //************************************** on item click and change card farsi rangi ********************************************
    private void getDataClientFarsiRangi(ModelGetAllCards clientModel, LinearLayout layout_item, int position) {
        // Plays a level-1 card: Persian text with its first and last letters shown beside it.
        // Setting turn to 0 at once makes further taps fall through until setTurn gives the turn
        // back. A leading card is always valid, and an answering card must start with the device
        // card's last letter. After a one-second delay the card leaves the hand for the center,
        // and then the round is scored or the device is asked to answer.
        clientModel.setPersian(true);
        if (turn == 1) {
            recyclerClient.scrollToPosition(position);
            turn = 0;
            // Flags the card expired when no device card starts with its last letter.
            // checkDataIsExpired counts these flags later.
            checkForClientModelExpiredFa(clientModel);
            String clientCard = clientModel.getTextFa().toString();
            boolean validCard;
            if (serverCardInCenter==null) {
                validCard = true;
            }else {
                validCard = isValidCardFa(clientCard);
            }

            if (validCard) {
                // Reuses the player created in onCreate instead of making a new one.
                mediaPlayerCard.setVolume(100, 100);
                mediaPlayerCard.start();

                multiAnimationClient(layout_item);
                if (!layout_item.isClickable()) {

                }
                // The delay lets multiAnimationClient run its half-second pulse before the hand
                // list changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        clientCardInCenter = clientModel;
                        lastCArdInCenter = clientModel;
                        // position is the adapter index captured at the tap, so the hand must not
                        // change during the delay if the right card is to be removed.
                        dataClient.remove(position);
                        adapterListClientFarsiRangi.swapList(dataClient);
                        recyclerClient.setAdapter(adapterListClientFarsiRangi);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_client_G2).register();
                        setAnimations(layout_client_G2);
                        layout_client_G2.setVisibility(View.VISIBLE);
                        txt_mean_client_G2.setVisibility(View.GONE);
                        text_alpha_leanth.setVisibility(View.VISIBLE);
                        text_alpha.setVisibility(View.VISIBLE);
                        Typeface tuf_falk = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IranNastaliq.ttf");
                        text_alpha.setText("" + clientModel.getTextFa().charAt(0));
                        text_alpha_leanth.setText("" + clientModel.getTextFa().charAt(clientModel.getTextFa().length() - 1));
                        txt_client_G2.setText(clientModel.getTextFa());
                        txt_client_G2.setTypeface(tuf_falk);
                        text_alpha.setTypeface(tuf_falk);
                        text_alpha_leanth.setTypeface(tuf_falk);
                        // A device card in the center means this card answered it, so the round is
                        // decided now. Otherwise this card leads and the device must reply.
                        if (serverCardInCenter!=null) {
                            if (checkWinOrLoseForClientFa()) {
                                winClient(2);

                            } else {
                                loseClient(2);
                            }
                        }else {
                            setTurn(0);
                            // The device replies only if some card in its hand starts with this
                            // card's last letter. If none does, the player wins the round, and
                            // winClient(1) moves a random device card to the player.
                            if (serverHasValidCardFa()) {

                                setTurn(0);
                                getResponseFromServerCard(clientCard.charAt(clientCard.length()-1));
                            } else {
                                winClient(1);
                            }
                        }
                    }
                }, 1000);
            } else {
                // A wrong card is rejected with a toast and a 400 ms vibration, and the turn
                // returns to the player, only when the hand holds some card that fits the device
                // card.
                boolean HasValidCard = clientHasValidCardFa();
                if (HasValidCard) {
                    Toast.makeText(GameTwoActivity.this, "لطفا کارت درست را انتخاب کنید!!", Toast.LENGTH_SHORT).show();
                    setTurn(1);
                    // VibrationEffect exists only from Oreo; older devices use the duration-only
                    // vibrate call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);

                    }
                }
            }
        } else if (turn == 1) {
            if (clientModel.isExpired()) {
                checkDataIsExpired();
            }
        }
    }

    //***************************************** on item click and change card farsi *********************************************
    private void getDataClientFarsi(ModelGetAllCards clientModel, LinearLayout layout_item, int position) {
        // Plays a level-2 card. The flow matches level 1, but the center shows the plain Persian
        // text with no letter hints beside it.
        clientModel.setPersian(true);
        if (turn == 1) {
            recyclerClient.scrollToPosition(position);
            // These paths release the last MediaPlayer and create a new one for every play. The
            // level-1 path reuses the one made in onCreate.
            if (mediaPlayerCard != null) mediaPlayerCard.release();
            mediaPlayerCard = MediaPlayer.create(GameTwoActivity.this, Uri.parse(path + "/papear0.mp3"));
            mediaPlayerCard.setVolume(100, 100);
            mediaPlayerCard.start();
            turn = 0;
            checkForClientModelExpiredFa(clientModel);
            String clientCard = clientModel.getTextFa().toString();
            boolean validCard ;
                if (serverCardInCenter==null) {
                validCard = true;
            }else {
                validCard = isValidCardFa(clientCard);
            }

            if (validCard) {
                multiAnimationClient(layout_item);
                if (!layout_item.isClickable()) {

                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        clientCardInCenter = clientModel;
                        lastCArdInCenter = clientModel;
                        dataClient.remove(position);
                        adapterListClientFarsi.swapList(dataClient);
                        recyclerClient.setAdapter(adapterListClientFarsi);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_client_G2).register();
                        setAnimations(layout_client_G2);
                        layout_client_G2.setVisibility(View.VISIBLE);
                        txt_mean_client_G2.setVisibility(View.GONE);
                        // Level 2 hides the letter hints that level 1 shows.
                        text_alpha_leanth.setVisibility(View.GONE);
                        text_alpha.setVisibility(View.GONE);
                        txt_client_G2.setText(clientModel.getTextFa());
                        txt_client_G2.setTypeface(number_splash);
                        if (serverCardInCenter!=null) {
                            if (checkWinOrLoseForClientFa()) {
                                winClient(2);

                            } else {
                                loseClient(2);
                            }
                        }else {
                            setTurn(0);
                            if (serverHasValidCardFa()) {
                                setTurn(0);
                                getResponseFromServerCard(clientCard.charAt(clientCard.length() - 1));
                            } else {
                                winClient(1);
                            }
                        }
                    }
                }, 1000);
            } else {
                boolean HasValidCard = clientHasValidCardFa();
                if (HasValidCard) {
                    Toast.makeText(GameTwoActivity.this, "لطفا کارت درست را انتخاب کنید!!", Toast.LENGTH_SHORT).show();
                    setTurn(1);
                    // Stops the sound started above for the rejected card.
                    mediaPlayerCard.stop();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);

                    }
                }
            }
        }
    }

    //***************************************** on item click and change card arabi rangi *********************************************
    private void getDataClientArabiRangi(ModelGetAllCards clientModel, LinearLayout layout_item, int position) {
        // Plays a level-3 card: Arabic text with its subtitle below and its folded first and last
        // letters beside it. The checks use the Arabic letter getters and isValidCardAr, and the
        // rest of the flow matches level 1.
        if (turn == 1) {
            recyclerClient.scrollToPosition(position);
            if (mediaPlayerCard != null) mediaPlayerCard.release();
            mediaPlayerCard = MediaPlayer.create(GameTwoActivity.this, Uri.parse(path + "/papear0.mp3"));
            mediaPlayerCard.setVolume(100, 100);
            mediaPlayerCard.start();
            turn = 0;
            checkForClientModelExpiredAr(clientModel);
            String clientCard = clientModel.getTextAr().toString();
            // The subtitle goes under the card text in the center view.
            String clientCardSubTitle = clientModel.getSubtitleAr();
            boolean validCard;
            if (serverCardInCenter==null) {
                validCard = true;
            }else {
                validCard = isValidCardAr(clientCard);
            }

            if (validCard) {
                multiAnimationClient(layout_item);
                if (!layout_item.isClickable()) {

                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        clientCardInCenter = clientModel;
                        lastCArdInCenter = clientModel;
                        dataClient.remove(position);
                        adapterListClientArabiRangi.swapList(dataClient);
                        recyclerClient.setAdapter(adapterListClientArabiRangi);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_client_G2).register();
                        text_alpha_leanth.setVisibility(View.VISIBLE);
                        text_alpha.setVisibility(View.VISIBLE);
                        Typeface tuf_falk = Typeface.createFromAsset(getResources().getAssets(), "Fonts/QuranTaha.ttf");
                        // Arabic text that starts with 'ا' and has 'ل' at index 2 shows the letter
                        // at index 3 as its first letter, skipping that prefix. isValidCardAr
                        // applies the same rule. As in ModelGetAllCards, only text longer than 3
                        // characters has the prefix.
                        if (clientModel.getTextAr().length()>3&&clientModel.getTextAr().charAt(0)=='ا'&&clientModel.getTextAr().charAt(2)=='ل'){
                            text_alpha.setText("" +clientModel.getTextAr().charAt(3));
                        }else {
                            text_alpha.setText("" +clientCard.charAt(0));
                        }
                        // Shows the folded last letter, skipping one trailing mark listed in
                        // characters. For example, a word ending in a fatha shows the folded
                        // letter before it, and a word ending in U+0629 shows U+0647 through
                        // checkCharacters. A match sets the text and breaks out, and a miss sets
                        // it from the last letter, so the result is the same as testing for any
                        // match.
                        for (int i=0;i<characters.size();i++){
                            if (clientModel.getTextAr().charAt(clientModel.getTextAr().length()-1) == characters.get(i)) {
                                Character carAkhar = clientModel.getTextAr().charAt(clientModel.getTextAr().length() - 2);
                                Character carCilect =  checkCharacters(carAkhar);
                                text_alpha_leanth.setText("" + carCilect);
                                break;
                            }else {
                                Character carAkhar = clientModel.getTextAr().charAt(clientModel.getTextAr().length() - 1);
                                Character carCilect =  checkCharacters(carAkhar);
                                text_alpha_leanth.setText("" + carCilect);

                            }
                        }
                        setAnimations(layout_client_G2);
                        layout_client_G2.setVisibility(View.VISIBLE);
                        txt_mean_client_G2.setVisibility(View.VISIBLE);
                        txt_client_G2.setText(clientCard);
                        txt_client_G2.setTypeface(tuf_falk);
                        txt_mean_client_G2.setText(clientCardSubTitle);
                        txt_mean_client_G2.setTypeface(tuf_falk);
                        text_alpha.setTypeface(tuf_falk);
                        text_alpha_leanth.setTypeface(tuf_falk);
                        if (serverCardInCenter!=null) {
                            if (checkWinOrLoseForClientAr()) {
                                winClient(2);
                            } else {
                                loseClient(2);
                            }
                        }else {
                            setTurn(0);
                            if (serverHasValidCardAr()) {
                                setTurn(0);
                                getResponseFromServerCardArabi(clientCard.charAt(clientCard.length()-1));
                            } else {
                                winClient(1);
                            }
                        }
                    }
                }, 1000);
            } else {
                boolean HasValidCard = clientHasValidCardAr();
                if (HasValidCard) {
                    Toast.makeText(GameTwoActivity.this, "لطفا کارت درست را انتخاب کنید!!", Toast.LENGTH_SHORT).show();
                    setTurn(1);
                    mediaPlayerCard.stop();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);

                    }

                }
            }
        }
    }

    //***************************************** on item click and change card Arab i *********************************************
    private void getDataClientArabi(ModelGetAllCards clientModel, LinearLayout layout_item, int position) {
        // Plays a level-4 card: Arabic text in the QuranTaha face with its subtitle in the
        // Nastaliq face and no letter hints. The checks match level 3.
        if (turn == 1) {
            recyclerClient.scrollToPosition(position);
            if (mediaPlayerCard != null) mediaPlayerCard.release();
            mediaPlayerCard = MediaPlayer.create(GameTwoActivity.this, Uri.parse(path + "/papear0.mp3"));
            mediaPlayerCard.setVolume(100, 100);
            mediaPlayerCard.start();
            turn = 0;
            checkForClientModelExpiredAr(clientModel);
            String clientCard = clientModel.getTextAr().toString();
            String clientCardSubTitle = clientModel.getSubtitleAr().toString();
            boolean validCard;
            if (serverCardInCenter==null) {
                validCard = true;
            }else {
                validCard = isValidCardAr(clientCard);
            }

            if (validCard) {
                multiAnimationClient(layout_item);
                if (!layout_item.isClickable()) {

                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        clientCardInCenter = clientModel;
                        lastCArdInCenter = clientModel;
                        dataClient.remove(position);
                        adapterListClientArabi.swapList(dataClient);
                        recyclerClient.setAdapter(adapterListClientArabi);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_client_G2).register();
                        setAnimations(layout_client_G2);
                        layout_client_G2.setVisibility(View.VISIBLE);
                        txt_mean_client_G2.setVisibility(View.VISIBLE);
                        text_alpha_leanth.setVisibility(View.GONE);
                        text_alpha.setVisibility(View.GONE);
                        // lastCArdInCenter was just set to clientModel, so this shows the tapped
                        // card.
                        txt_client_G2.setText(lastCArdInCenter.getTextAr().toString());
                        txt_client_G2.setTypeface(arabi);
                        txt_mean_client_G2.setText(lastCArdInCenter.getSubtitleAr().toString());
                        txt_mean_client_G2.setTypeface(number_splash);//subtitle

                        if (serverCardInCenter!=null) {
                            if (checkWinOrLoseForClientAr()) {
                                winClient(2);
                            } else {
                                loseClient(2);
                            }
                        }else {
                            setTurn(0);
                            if (serverHasValidCardAr()) {
                                setTurn(0);
                                getResponseFromServerCardArabi(clientCard.charAt(clientCard.length() - 1));
                            } else {
                                winClient(1);
                            }
                        }
                    }
                }, 1000);
            } else {
                boolean HasValidCard = clientHasValidCardAr();
                if (HasValidCard) {
                    Toast.makeText(GameTwoActivity.this, "لطفا کارت درست را انتخاب کنید!!", Toast.LENGTH_SHORT).show();
                    setTurn(1);
                    mediaPlayerCard.stop();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);

                    }
                }
            }
        }
    }

    //***************************************** on item click and change card Mix *********************************************
    private AdapterMixFarsiArabiClient.OnItemClickListener onItemMix;
    private AdapterMixFarsiArabiClient adapterMixFarsiArabi;
    private AdapterMixFarsiArabiServer adaptermixServer;


    /**
     * Plays a level-5 card from listresultmixC. A Persian card answers an Arabic center card whose
     * subtitle equals its text, and an Arabic card answers a Persian center card whose text equals
     * its subtitle. Two cards of the same language never match. The center fields receive new
     * models rather than the hand object.
     */
    private void getDataClientMix(final ModelGetAllCards itemModel, LinearLayout layout_item, int position) {

        if (turn == 1) {
            recyclerClient.scrollToPosition(position);
            if (mediaPlayerCard != null) mediaPlayerCard.release();
            mediaPlayerCard = MediaPlayer.create(GameTwoActivity.this, Uri.parse(path + "/papear0.mp3"));
            mediaPlayerCard.setVolume(100, 100);
            mediaPlayerCard.start();
            // Flags the card expired when no device card pairs with it, under the rule
            // checkForClientModelExpiredMix uses.
            checkForClientModelExpiredMix(itemModel);
            turn = 0;
            String clientCard = "";
            if (itemModel.isPersian()) {
                clientCard = itemModel.getTextFa().toString();
            } else {
                clientCard = itemModel.getTextAr().toString();
            }


            boolean validCard ;
            if (serverCardInCenterMix==null) {
                validCard = true;
            }else {
                validCard = isValidCardMix(itemModel);
            }

            if (validCard) {
                multiAnimationClient(layout_item);
                if (!layout_item.isClickable()) {

                }
                // clientCard is reassigned above, so the delayed Runnable needs a final copy.
                final String finalClientCard = clientCard;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (itemModel.isPersian()) {
                            // The center models are built from the text alone for a Persian card,
                            // and from the text and subtitle for an Arabic card. These are the
                            // fields the mix checks read.
                            clientCardInCenterMix = new ModelGetAllCards(finalClientCard);
                            clientCardInCenterMix.setPersian(true);
                            lastCArdInCenterMix = new ModelGetAllCards(finalClientCard);
                            lastCArdInCenterMix.setPersian(true);
                        } else {
                            clientCardInCenterMix = new ModelGetAllCards(finalClientCard, itemModel.getSubtitleAr());
                            clientCardInCenterMix.setPersian(false);
                            lastCArdInCenterMix = new ModelGetAllCards(finalClientCard, itemModel.getSubtitleAr() );
                            lastCArdInCenterMix.setPersian(false);
                        }
                        listresultmixC.remove(position);
                        adapterMixFarsiArabi.swapList(listresultmixC);
                        recyclerClient.setAdapter(adapterMixFarsiArabi);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_client_G2).register();

                        setAnimations(layout_client_G2);
                        layout_client_G2.setVisibility(View.VISIBLE);
                        txt_mean_client_G2.setVisibility(View.GONE);
                        text_alpha_leanth.setVisibility(View.GONE);
                        text_alpha.setVisibility(View.GONE);
                        txt_client_G2.setText(itemModel.isPersian() ? itemModel.getTextFa() : itemModel.getTextAr());
                        txt_client_G2.setTypeface(itemModel.isPersian() ? number_splash : arabi);
                        // Shows the device's side before the round is scored or the device
                        // replies. turn is already 0 from above.
                        setTurn(0);

                        if (serverCardInCenterMix!=null) {
                            if (checkWinOrLoseForClientMix()) {
                                winClient(2);
                            } else {
                                loseClient(2);
                            }
                        }else {
                            // Unlike levels 1 to 4 there is no second setTurn(0) here, since it
                            // was set just above.
                            if (serverHasValidCardMix()){
                                getResponseFromServerCardMix(finalClientCard.charAt(finalClientCard.length()-1));
                            }
                            else {
                                winClient(1);

                            }
                        }
                    }
                }, 1000);
            } else {
                boolean hasValidCadMix = clientHasValidCardMix();
                if (hasValidCadMix) {
                    setTurn(1);
                    Toast.makeText(GameTwoActivity.this, "لطفا کارت درست را انتخاب کنید!!", Toast.LENGTH_SHORT).show();
                    mediaPlayerCard.stop();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(400);

                    }
                }
            }
        }


    }

    //******************************** add card to client ***************************
    private void addCardToClient(int clientWithServer) {
        // Moves cards to the player's hand after a round the player won. With clientWithServer 2
        // both center cards come over, the device's card at the front and the player's own at the
        // end. With 1, a random card moves from the device hand. Levels 1 to 4 use
        // dataClient/dataServer and level 5 the mix lists.
        mRandom = new Random();
        if (mLevel == 5) {
            if (clientWithServer == 2) {
                listresultmixC.add(0, serverCardInCenterMix);
                listresultmixC.add(clientCardInCenterMix);
            } else {
                // The random index needs listresultmixS to hold at least one card.
                int random = mRandom.nextInt(listresultmixS.size());
                listresultmixC.add(listresultmixS.get(random));
                listresultmixS.remove(random);
            }
        } else {
            if (clientWithServer == 2) {
                // Index 0 puts the device's card at the front of the hand. add without an index
                // puts the player's own card at the end.
                dataClient.add(0, serverCardInCenter);
                dataClient.add(clientCardInCenter);
            } else {
                int random = mRandom.nextInt(dataServer.size());
                ModelGetAllCards model = dataServer.get(random);
                dataServer.remove(random);
                dataClient.add(model);
            }
        }
    }

    //********************************* add card to server *****************************
    private void addCardToServer(int clientWithServer) {
        // Mirror of addCardToClient for a round the device won. With 2, the player's center card
        // goes to the front of the device hand and the device's card to the end. With 1, a random
        // card moves from the player's hand.
        mRandom = new Random();
        if (mLevel == 5) {
            if (clientWithServer == 2) {
                listresultmixS.add(0, clientCardInCenterMix);
                listresultmixS.add(serverCardInCenterMix);
            } else {
                int random = mRandom.nextInt(listresultmixC.size());
                listresultmixS.add(listresultmixC.get(random));
                listresultmixC.remove(random);
            }
        } else {
            if (clientWithServer == 2) {
                dataServer.add(0, clientCardInCenter);
                dataServer.add(serverCardInCenter);
            } else {
                int random = mRandom.nextInt(dataClient.size());
                ModelGetAllCards model = dataClient.get(random);
                dataClient.remove(random);
                dataServer.add(model);
            }
        }
    }

    //******************************* update adapter after remove or add card from cards ********************************
    private void updateAdapterAfterRemoveOrAdd() {
        // Passes the current lists to the current level's adapters and reattaches them, since
        // cards were removed or added. Level 1 also posts a scroll to the middle card, which runs
        // after the new adapter is laid out; for example, 19 cards give index 9.
        switch (mLevel) {
            case 1:
                adapterListClientFarsiRangi.swapList(dataClient);
                recyclerClient.setAdapter(adapterListClientFarsiRangi);
                adapterserver.swapList(dataServer);
                recyclerServer.setAdapter(adapterserver);
                recyclerClient.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAG", "run: " + dataClient.size());
                        recyclerClient.scrollToPosition(dataClient.size() / 2);
                    }
                });

                break;
            case 2:
                adapterListClientFarsi.swapList(dataClient);
                recyclerClient.setAdapter(adapterListClientFarsi);
                adapterserver.swapList(dataServer);
                recyclerServer.setAdapter(adapterserver);
                break;
            case 3:
                adapterListClientArabiRangi.swapList(dataClient);
                recyclerClient.setAdapter(adapterListClientArabiRangi);
                adapterListServerArabi.swapList(dataServer);
                recyclerServer.setAdapter(adapterListServerArabi);
                break;
            case 4:
                adapterListClientArabi.swapList(dataClient);
                recyclerClient.setAdapter(adapterListClientArabi);
                adapterListServerArabi.swapList(dataServer);
                recyclerServer.setAdapter(adapterListServerArabi);
                break;

            case 5:
                adapterMixFarsiArabi.swapList(listresultmixC);
                recyclerClient.setAdapter(adapterMixFarsiArabi);
                adaptermixServer.swapList(listresultmixS);
                recyclerServer.setAdapter(adaptermixServer);
                break;
        }
    }

    //****************************** clear view card *******************************
    private void clearCenterAndResume(int clientWithServer, boolean clientWin) {
        // Ends a round. It hides and empties both center views, gives the cards to the winner,
        // refreshes the lists, then nulls all six center fields. The card moves read the center
        // fields, so the nulling must come last. Clearing startGameForFirst lets later device
        // leads use any card.
        startGameForFirst = false;
        layout_client_G2.setVisibility(View.INVISIBLE);
        txt_client_G2.setText("");
        txt_mean_client_G2.setText("");
        layout_server_G2.setVisibility(View.INVISIBLE);
        txt_server_G2.setText("");
        txt_mean_server_G2.setText("");
        if (clientWin) {
            addCardToClient(clientWithServer);
        }
        if (!clientWin) {
            addCardToServer(clientWithServer);
        }
        updateAdapterAfterRemoveOrAdd();

        clientCardInCenter = null;
        serverCardInCenter = null;
        lastCArdInCenter = null;
        clientCardInCenterMix = null;
        serverCardInCenterMix = null;
        lastCArdInCenterMix = null;
    }

    //****************************** check valid card Farsi ************************
    private boolean isValidCardFa(String cardText) {
        // The card is valid when its text starts with the device card's last Persian letter; for
        // example, a device card ending in 'م' accepts a card starting with 'م'.
        // serverCardInCenter must be set, and callers check it first.
        boolean isValid = false;
        char lastCharacterOfServer = serverCardInCenter.getLastCharacterFa();
        char firstCharacterOfClient = cardText.charAt(0);
        if (lastCharacterOfServer == firstCharacterOfClient) {
            isValid = true;
        }
        return isValid;
    }

    //********************************* check valid card Arabi **************************
    private boolean isValidCardAr(String cardText) {
        boolean isValid = false;

        // This uses the same prefix rule as the display: after that prefix, the character at index
        // 3 is folded and compared. In both branches lastCArdInCenter and serverCardInCenter hold
        // the same server card, because the server paths set them together.
        if (cardText.length() > 3 && cardText.charAt(0) == 'ا' && cardText.charAt(2) == 'ل') {
            char lastCharacterOfServer = lastCArdInCenter.getLastCharacterAr();
            char firstCharacterOfClient = checkCharacters(cardText.charAt(3));
            if (lastCharacterOfServer == firstCharacterOfClient) {
                isValid = true;
            }
        } else {

            char firstCharacterOfClient = checkCharacters(cardText.charAt(0));
            char lastCharacterOfServer = serverCardInCenter.getLastCharacterAr();
            if (lastCharacterOfServer == firstCharacterOfClient) {
                isValid = true;
            }
        }

        return isValid;
    }

    //********************************* check valid card mix *****************************
    private boolean isValidCardMix(ModelGetAllCards clientModel) {
        // Decides whether a level-5 card may answer lastCArdInCenterMix. getDataCard makes each
        // Persian card's text from a record's Arabic subtitle, so a valid answer is the
        // other-language card of the same record: Persian text against Arabic subtitle, or Arabic
        // subtitle against Persian text. Same-language pairs return false.
        boolean isValid = true;
        boolean isPersianOfModel = clientModel.isPersian();
        boolean isPersianOfModelLast = lastCArdInCenterMix.isPersian();
        String lastCharacterOfServerCardPersian = "";
        String firstCharakterOfClientCardArabi = "";
        String lastCharacterOfServerCardArabi = "";
        String firstCharacterOfClientCardPersian = "";
        if (isPersianOfModel && !isPersianOfModelLast) {
            firstCharakterOfClientCardArabi = clientModel.getTextFa();
            lastCharacterOfServerCardArabi = lastCArdInCenterMix.getSubtitleAr();
            isValid = lastCharacterOfServerCardArabi == firstCharakterOfClientCardArabi;
        } else if (!isPersianOfModel && isPersianOfModelLast) {
            firstCharacterOfClientCardPersian = clientModel.getSubtitleAr();
            lastCharacterOfServerCardPersian = lastCArdInCenterMix.getTextFa();
            isValid = lastCharacterOfServerCardPersian == firstCharacterOfClientCardPersian;
        } else {
            isValid = false;
        }
        return isValid;
    }

    //**********************************clientHasValidCardFarsi***************************
    private boolean clientHasValidCardFa() {
        // True when any card in the player's hand starts with the device card's last Persian
        // letter. The loop has no early exit, and an empty hand gives false.
        boolean result = false;
        for (final ModelGetAllCards item : dataClient) {
            if (item.getFirstCharacterFa() == serverCardInCenter.getLastCharacterFa()) {
                result = true;
            }
        }
        return result;
    }

    //**********************************clientHasValidCardArabi***************************
    private boolean clientHasValidCardAr() {
        // Arabic form of clientHasValidCardFa, using the models' Arabic first- and last-letter
        // getters.
        boolean result = false;
        for (final ModelGetAllCards item : dataClient) {

            if (item.getFirstCharacterAr() == serverCardInCenter.getLastCharacterAr()) {
                result = true;
            }
        }
        return result;
    }

    //******************************** clientHasValidCardMix ********************************
    private boolean clientHasValidCardMix() {
        // True when the player's hand holds the other-language card that pairs with the device's
        // center card under the isValidCardMix rule. It reads serverCardInCenterMix, so a device
        // card must be in the center.
        boolean result = false;
        for (final ModelGetAllCards item : listresultmixC) {
            if (serverCardInCenterMix.isPersian()) {
                boolean isPerian = !item.isPersian();
                String firstCharacterOfClientCard = item.getSubtitleAr();
                String lastCharacterOfServer = serverCardInCenterMix.getTextFa();
                if (isPerian&& firstCharacterOfClientCard == lastCharacterOfServer) {
                    result = true;
                }
            } else {
                boolean isPersian = item.isPersian();
                String firstCharacterOfClientCard = item.getTextFa();
                String lastCharakterOfServerCard = serverCardInCenterMix.getSubtitleAr();
                if (isPersian && firstCharacterOfClientCard == lastCharakterOfServerCard) {
                    result = true;
                }
            }
        }
        return result;
    }

    //********************************* serverhasValidCardFarsi ****************************************
    private boolean serverHasValidCardFa() {
        // Device-side mirror: true when some device card starts with the last Persian letter of
        // the player's center card. An empty device hand gives false.
        boolean result = false;
        for (final ModelGetAllCards item : dataServer) {
            if (item.getFirstCharacterFa() == clientCardInCenter.getLastCharacterFa()) {
                result = true;
            }
        }
        return result;
    }

    //*********************************** severHasValidCardArabi ****************************************
    private boolean serverHasValidCardAr() {
        // Arabic form of serverHasValidCardFa.
        boolean result = false;
        for (final ModelGetAllCards item : dataServer) {
            if (item.getFirstCharacterAr() == clientCardInCenter.getLastCharacterAr()) {
                result = true;
            }
        }
        return result;
    }

    //*********************************** serverHasValidCardMix ****************************************
    private boolean serverHasValidCardMix() {
        // True when the device hand holds the card that pairs with the player's center card under
        // the mixed rule.
        boolean result = false;
        for (final ModelGetAllCards item : listresultmixS) {
            if (clientCardInCenterMix.isPersian()) {
                boolean isPersian = !item.isPersian();
                String firstCharacterOfServerCard = item.getSubtitleAr();
                String lastCharacterOfClientCard = clientCardInCenterMix.getTextFa();
                if (isPersian && firstCharacterOfServerCard == lastCharacterOfClientCard) {
                    result = true;
                }
            } else {
                boolean isPersian = item.isPersian();
                String firstCharacterOfServerCard = item.getTextFa();
                String lastCharacterOfClientCard = clientCardInCenterMix.getSubtitleAr();
                if (isPersian && firstCharacterOfServerCard == lastCharacterOfClientCard) {

                    result = true;
                }


            }
        }
        return result;
    }

    //******************************** checkForServerModelExpiredFarsi *********************
    private boolean checkForServerModelExpiredFa(ModelGetAllCards modelFarsi) {
        // Used when the device leads at game start. It returns true, and flags the card expired,
        // when no card in the player's hand starts with the card's last letter, so the caller
        // rejects it. Example: a device card ending in 'ر' with no player card starting with 'ر'
        // returns true.
        boolean result = true;
        modelFarsi.setExpired(false);
        for (ModelGetAllCards item : dataClient) {
            if (item.getFirstCharacterFa() == modelFarsi.getLastCharacterFa()) {

                result = false;

            }
        }
        if (result == false) {

            modelFarsi.setExpired(false);
        } else {
            modelFarsi.setExpired(true);
        }
        return result;

    }

    //******************************* checkForServerModelExpiredArabi**************************
    private boolean checkForServerModelExpiredAr(ModelGetAllCards modelAr) {
        // Arabic form of checkForServerModelExpiredFa.
        boolean result = true;
        modelAr.setExpired(false);
        for (ModelGetAllCards item : dataClient) {
            if (item.getFirstCharacterAr() == modelAr.getLastCharacterAr()) {
                result = false;

            }
        }
        if (result == false) {

            modelAr.setExpired(false);
        } else {
            modelAr.setExpired(true);
        }
        return result;

    }

    //*************************************** checkForServerModelExpiredMix ********************************
    private boolean checkForServerModelExpiredMix(ModelGetAllCards modelMix) {
        // Mixed form: returns true and flags the card expired when the player's hand holds no card
        // that pairs with modelMix. Unlike the other two it does not clear the flag before
        // scanning, but the result sets the flag either way.
        boolean result = true;
        for (ModelGetAllCards item : listresultmixC) {
            if (modelMix.isPersian()) {
                boolean itemIsPersian = !item.isPersian();
                String firstCharacterOfCard = item.getSubtitleAr();
                String lastCharacterOfServerCard = modelMix.getTextFa();
                if (itemIsPersian && firstCharacterOfCard == lastCharacterOfServerCard) {

                    result = false;
                }
            } else {
                boolean itemIsPersian = item.isPersian();
                String firstCharacterOfcard = item.getTextFa();
                String lastCharacterOfServercard = modelMix.getSubtitleAr();
                if (itemIsPersian && firstCharacterOfcard == lastCharacterOfServercard) {
                    result = false;
                }
            }
        }
        if (result == false) {

            modelMix.setExpired(false);
        } else {
            modelMix.setExpired(true);
        }
        return result;
    }

    //*************************************checkForClientModelExpiredFarsi *********************
    private void checkForClientModelExpiredFa(ModelGetAllCards modelFarsi) {
        // Flags a just-played player card expired when no device card starts with its last letter.
        // Only the flag is kept, for checkDataIsExpired to count.
        boolean result = true;
        modelFarsi.setExpired(false);

        for (ModelGetAllCards item : dataServer) {
            if (item.getFirstCharacterFa() == modelFarsi.getLastCharacterFa()) {

                result = false;
            }
        }
        if (result == false) {
            modelFarsi.setExpired(false);
        } else {
            modelFarsi.setExpired(true);
        }

    }

    //************************************* checkForClientModelExpireArabi*******************
    private void checkForClientModelExpiredAr(ModelGetAllCards modelAr) {
        // Arabic form of checkForClientModelExpiredFa.
        boolean result = true;
        modelAr.setExpired(false);

        for (ModelGetAllCards item : dataServer) {
            if (item.getFirstCharacterAr() == modelAr.getLastCharacterAr()) {

                result = false;
            }
        }
        if (result == false) {
            modelAr.setExpired(false);
        } else {
            modelAr.setExpired(true);
        }

    }

    //********************************* checkForClientModelExpiredMix **********************
    private void checkForClientModelExpiredMix(ModelGetAllCards modelMix) {
        // Mixed form: flags the card expired when no device card pairs with it.
        boolean result = true;
        for (ModelGetAllCards item : listresultmixS) {
            if (modelMix.isPersian()) {
                boolean itemIsPersian = !item.isPersian();
                String firstCharacterOfCard = item.getSubtitleAr();
                String lastCharacterOfServerCard = modelMix.getTextFa();
                if (itemIsPersian && firstCharacterOfCard == lastCharacterOfServerCard) {

                    result = false;
                }
            } else {
                boolean itemisPersian = item.isPersian();
                String firstchaCharacterOfCard = item.getTextFa();
                String lastCharacterOfServerCard = modelMix.getSubtitleAr();
                if (itemisPersian && firstchaCharacterOfCard == lastCharacterOfServerCard) {
                    result = false;
                }
            }
        }

        if (result == false) {
            modelMix.setExpired(false);
        } else {
            modelMix.setExpired(true);
        }
    }

    //******************************** init variable **************************
    private void FindView() {
        // Binds every view field from activity_game_two. onCreate calls it once, before any view
        // is used. It also fills characters, the list of trailing marks that the letter-hint loops
        // compare against.
        recyclerClient = findViewById(R.id.recyclerClient);
        recyclerServer = findViewById(R.id.recyclerServer);
        layout_client_G2 = findViewById(R.id.layout_client_G2);
        layout_server_G2 = findViewById(R.id.layout_server_G2);
        image_card_client = findViewById(R.id.image_card);
        txt_client_G2 = findViewById(R.id.txt_client_G2);
        txt_server_G2 = findViewById(R.id.txt_server_G2);
        backgroung_iv = findViewById(R.id.backgroung_iv);
        img_paszamene = findViewById(R.id.img_paszamene);
        txt_mean_client_G2 = findViewById(R.id.txt_mean_client_G2);
        txt_mean_server_G2 = findViewById(R.id.txt_mean_server_G2);
        text_alpha = findViewById(R.id.text_alpha);
        text_alpha_se = findViewById(R.id.text_alpha_se);
        text_alpha_leanth = findViewById(R.id.text_alpha_leanth);
        text_alpha_leanth_se = findViewById(R.id.text_alpha_leanth_se);
        showCaseTarget = findViewById(R.id.show_case_target);
        rl_top = findViewById(R.id.rl_top);
        toggleButton = findViewById(R.id.toggle_btn);
        rl_bottom = findViewById(R.id.rl_bottom);
        txt_rate_client = findViewById(R.id.txt_rate_client);
        animation_view = findViewById(R.id.animation_view);
        // Arabic diacritics and hamza that may trail a word
        characters.add('\u064e');
        characters.add('\u064f');
        characters.add('\u0650');
        characters.add('\u0651');
        characters.add('\u064b');
        characters.add('\u064c');
        characters.add('\u064d');
        characters.add('\u0652');
        characters.add('\u0621');


    }

    //*********************** animation client ****************************
    private void multiAnimationClient(final View view) {

        // Pulses a tapped card: the scale_up animation plus a fade to full opacity over 500 ms,
        // then, when that ends, a fade down to 0.2 over 1000 ms. This overlaps the one-second
        // delay before the card leaves the hand.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_up_animation);
        view.startAnimation(animation);
        view.animate()
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        view.animate()
                                .alpha(.2f)
                                .setDuration(1000);
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
    }

    //********************************* dialog what picture *************************
    public void Dialog_show_img(Context context, ModelGetAllCards itemModel, String cardText) {
        // Shows a long-pressed Persian card over the card face image in a non-cancelable dialog
        // 90% of the screen wide and 40% high, for example 972 by 768 on a 1080 by 1920 screen.
        // The close icon does not close it directly; it opens addToFavorite, whose buttons dismiss
        // this dialog. The dialog is kept in alertDialogs_show_image so the end pages can dismiss
        // it.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layou_dialog_show_pic, null);

        ImageView card_image = dialogView.findViewById(R.id.card_image);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);

        alertDialogs_show_image = alertDialogBuilder.create();
        alertDialogs_show_image.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = alertDialogs_show_image.getWindow().getAttributes();


        alertDialogs_show_image.getWindow().setAttributes(lp);
        alertDialogs_show_image.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear));
        alertDialogs_show_image.show();
        ImageView img_close = dialogView.findViewById(R.id.img_close);
        TextView text_show = dialogView.findViewById(R.id.txt_dialog_show_img);
        Typeface tuf_falk = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        text_show.setTypeface(tuf_falk);
        text_show.setText(cardText);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToFavorite(itemModel);

            }
        });
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        alertDialogs_show_image.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.4));
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark", false);
        String card_image_name = AdapterShowCards.cashCard.getString("id_card", null);
        if (!card_image_name.equals("")) {
            Picasso.get().load(new File(card_image_name)).resize(400, 200).into(card_image);
        }
        if (isDark) {
            text_show.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            text_show.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    //************************ dialog what picture Arabi ***********************
    public void Dialog_show_img_Ar(Context context, ModelGetAllCards itemModel) {

        // Arabic variant of Dialog_show_img: the text in the QuranTaha face with the subtitle
        // below in the Nastaliq face. The size, colors and close behavior are the same.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layou_dialog_show_pic_arabi, null);
        ImageView card_image = dialogView.findViewById(R.id.card_image);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);

        alertDialogs_show_image = alertDialogBuilder.create();
        alertDialogs_show_image.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = alertDialogs_show_image.getWindow().getAttributes();


        alertDialogs_show_image.getWindow().setAttributes(lp);
        alertDialogs_show_image.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear));
        alertDialogs_show_image.show();
        ImageView img_close = dialogView.findViewById(R.id.img_close);
        TextView text_show = dialogView.findViewById(R.id.txt_dialog_show_img_ar);
        TextView text_show_mean = dialogView.findViewById(R.id.txt_dialog_show_img_mean);
        Typeface tuf_falk = Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        text_show.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "Fonts/QuranTaha.ttf"));
        text_show_mean.setTypeface(tuf_falk);
        text_show.setText(itemModel.getTextAr());
        text_show_mean.setText(itemModel.getSubtitleAr());
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToFavorite(itemModel);

            }
        });
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        alertDialogs_show_image.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.4));
        isDark = AdapterShowCards.cashCard.getBoolean("is_dark", false);

        String card_image_name = AdapterShowCards.cashCard.getString("id_card", null);
        if (!card_image_name.equals("")) {
            Picasso.get().load(new File(card_image_name)).resize(400, 200).into(card_image);
        }
        if (isDark) {
            text_show.setTextColor(context.getResources().getColor(R.color.white));
            text_show_mean.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            text_show.setTextColor(context.getResources().getColor(R.color.black));
            text_show_mean.setTextColor(context.getResources().getColor(R.color.black));
        }


    }

    //*************************** getResponse for card farsi server ***********************
    private void getResponseFromServerCard(final char lastLetter) {

        // When a hand is already empty the game-end page is shown and the server does not reply.
        // Otherwise the reply is attempted only while turn is 0.
        if (!checkForEndGame() && turn == 0) {
            // Device reply at levels 1 and 2. Every device card whose first Persian letter matches
            // the last letter of the player's center card in lastCArdInCenter becomes a candidate
            // copy that keeps its index in dataServer. One candidate is chosen at random and
            // played after two seconds.
            List<ModelGetAllCards> answersList = new ArrayList<>();
            int i = 0;
            for (final ModelGetAllCards item : dataServer) {

                if (lastCArdInCenter.getLastCharacterFa() == item.getFirstCharacterFa()) {
                    // The copy is built from the Persian text alone and given the index, so the
                    // device's center card, and any card later moved from it, come from this copy.
                    ModelGetAllCards model = new ModelGetAllCards(item.getTextFa());
                    model.setPositionInList(i);
                    answersList.add(model);

                }
                i++;
            }

            mRandom = new Random();
            if (answersList.size() > 0) {
                // nextInt(size) gives an index from 0 to size-1, for example 0 to 2 for three
                // candidates.
                final int answerPosition = mRandom.nextInt(answersList.size());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ModelGetAllCards model = answersList.get(answerPosition);
                        lastCArdInCenter = model;
                        // lastCArdInCenter now points at the device card, so a later player answer
                        // is checked against it.
                        serverCardInCenter = model;
                        // Removes by the index recorded during the scan. That index still points
                        // at the chosen card only while dataServer stays unchanged for those two
                        // seconds.
                        dataServer.remove(model.getPositionInList());

                        adapterserver.swapList(dataServer);
                        recyclerServer.setAdapter(adapterserver);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_server_G2).register();


                        setAnimations(layout_server_G2);
                        layout_server_G2.setVisibility(View.VISIBLE);
                        txt_mean_server_G2.setVisibility(View.GONE);
                        // Reads the level from the preferences again rather than from mLevel.
                        // Level 1 shows the letter hints and level 2 hides them.
                        if (levelG2.getInt("mLevel_g2", 1) == 1) {
                            text_alpha_leanth_se.setVisibility(View.VISIBLE);
                            text_alpha_se.setVisibility(View.VISIBLE);
                            text_alpha_se.setText("" +lastCArdInCenter.getTextFa().charAt(0));
                            text_alpha_leanth_se.setText("" + lastCArdInCenter.getTextFa().charAt(lastCArdInCenter.getTextFa().length() - 1));
                            txt_server_G2.setText(lastCArdInCenter.getTextFa());
                            txt_server_G2.setTypeface(number_splash);
                            text_alpha_se.setTypeface(number_splash);
                            text_alpha_leanth_se.setTypeface(number_splash);
                        } else if (levelG2.getInt("mLevel_g2", 1) == 2) {
                            text_alpha_leanth_se.setVisibility(View.GONE);
                            text_alpha_se.setVisibility(View.GONE);
                            txt_server_G2.setText(lastCArdInCenter.getTextFa());
                            txt_server_G2.setTypeface(number_splash);
                        }

                        // A matching reply wins the round for the device, which takes both center
                        // cards through loseClient(2). Otherwise the player takes them through
                        // winClient(2).
                        if (checkWinOrLoseForServerFa()) {
                            loseClient(2);

                        } else {
                            winClient(2);

                        }
                    }
                }, 2000);
            } else {
                // With no candidate, the player scores 5 through setScore(1).
                setScore(1);
            }
        }

    }

    //************************ getResponse for card Arabi Server *************************
    private void getResponseFromServerCardArabi(final char lastLetter) {

        // Arabic device reply for levels 3 and 4. It uses the same scan, delay and scoring as
        // getResponseFromServerCard, with the Arabic letter getters; candidate copies keep the
        // text, subtitle and index in dataServer.
        if (!checkForEndGame() && turn == 0) {
            List<ModelGetAllCards> answersList = new ArrayList<>();
            int i = 0;
            for (final ModelGetAllCards item : dataServer) {

                if (lastCArdInCenter.getLastCharacterAr() == item.getFirstCharacterAr()) {
                    ModelGetAllCards model = new ModelGetAllCards(item.getTextAr(), item.getSubtitleAr());
                    model.setPositionInList(i);
                    answersList.add(model);

                }
                i++;
            }

            mRandom = new Random();
            if (answersList.size() > 0) {
                final int answerPosition = mRandom.nextInt(answersList.size());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ModelGetAllCards model = answersList.get(answerPosition);
                        lastCArdInCenter = model;
                        serverCardInCenter = model;
                        dataServer.remove(model.getPositionInList());

                        adapterListServerArabi.swapList(dataServer);
                        recyclerServer.setAdapter(adapterListServerArabi);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_server_G2).register();
                        setAnimations(layout_server_G2);
                        layout_server_G2.setVisibility(View.VISIBLE);
                        txt_mean_server_G2.setVisibility(View.VISIBLE);
                        // Level 3 shows the raw first and last characters beside the card, and
                        // level 4 shows neither.
                        if (levelG2.getInt("mLevel_g2", 1) == 3) {
                            text_alpha_leanth_se.setVisibility(View.VISIBLE);
                            text_alpha_se.setVisibility(View.VISIBLE);
                            text_alpha_se.setText(""+ lastCArdInCenter.getTextAr().charAt(0));
                            text_alpha_leanth_se.setText("" + lastCArdInCenter.getTextAr().charAt(lastCArdInCenter.getTextAr().length() - 1));
                            txt_server_G2.setText(lastCArdInCenter.getTextAr().toString());
                            txt_mean_server_G2.setText(lastCArdInCenter.getSubtitleAr());
                            txt_server_G2.setTypeface(arabi);
                            text_alpha_se.setTypeface(arabi);
                            text_alpha_leanth_se.setTypeface(arabi);
                            txt_mean_server_G2.setTypeface(number_splash);

                        } else if (levelG2.getInt("mLevel_g2", 1) == 4) {
                            text_alpha_leanth_se.setVisibility(View.GONE);
                            text_alpha_se.setVisibility(View.GONE);
                            txt_server_G2.setText(lastCArdInCenter.getTextAr().toString());
                            txt_mean_server_G2.setText(lastCArdInCenter.getSubtitleAr());
                            txt_server_G2.setTypeface(arabi);
                            txt_mean_server_G2.setTypeface(number_splash);
                        }
                        if (checkWinOrLoseForServerAr()) {
                            loseClient(2);
                        } else {
                            winClient(2);
                        }
                    }
                }, 2000);
            } else {
                setScore(1);

            }
        }

    }

    //***************************** getResponse for card Mix sarver ***************************
    private void getResponseFromServerCardMix(final char lastLetter) {


        // Mixed device reply. For a Persian player card the candidates are Arabic device cards
        // whose subtitle equals its text; for an Arabic card, they are Persian device cards whose
        // text equals its subtitle. Each branch counts its own index into listresultmixS, and only
        // one branch runs per call.
        if (!checkForEndGame() && turn == 0) {
            List<ModelGetAllCards> answersList = new ArrayList<>();
            int i = 0;
            int j=0;
            if (clientCardInCenterMix.isPersian()) {
                for (final ModelGetAllCards item : listresultmixS) {

                    if (!item.isPersian() && clientCardInCenterMix.getTextFa() == item.getSubtitleAr()) {
                        ModelGetAllCards model = new ModelGetAllCards(item.getTextAr(), item.getSubtitleAr());
                        model.setPersian(false);
                        model.setPositionInList(j);
                        answersList.add(model);

                    }
                    j++;
                }
            } else {
                for (final ModelGetAllCards item : listresultmixS) {

                    if (item.isPersian() && clientCardInCenterMix.getSubtitleAr() == item.getTextFa()) {
                        ModelGetAllCards model = new ModelGetAllCards(item.getTextFa());
                        model.setPersian(true);
                        model.setPositionInList(i);
                        answersList.add(model);

                    }
                    i++;
                }
            }

            mRandom = new Random();
            if (answersList.size() > 0) {
                final int answerPosition = mRandom.nextInt(answersList.size());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final ModelGetAllCards model = answersList.get(answerPosition);
                        // New models again, so on this path the mix center fields never hold a
                        // hand object.
                        if (model.isPersian()) {
                            lastCArdInCenterMix = new ModelGetAllCards(model.getTextFa());
                            lastCArdInCenterMix.setPersian(true);
                            serverCardInCenterMix = new ModelGetAllCards(model.getTextFa());
                            serverCardInCenterMix.setPersian(true);
                        } else {
                            lastCArdInCenterMix = new ModelGetAllCards(model.getTextAr(),model.getSubtitleAr());
                            lastCArdInCenterMix.setPersian(false);
                            serverCardInCenterMix = new ModelGetAllCards(model.getTextAr(),model.getSubtitleAr());
                            serverCardInCenterMix.setPersian(false);
                        }
                        listresultmixS.remove(model.getPositionInList());

                        adaptermixServer.swapList(listresultmixS);
                        recyclerServer.setAdapter(adaptermixServer);
                        new Zoomy.Builder(GameTwoActivity.this).target(layout_server_G2).register();

                        setAnimations(layout_server_G2);
                        layout_server_G2.setVisibility(View.VISIBLE);
                        txt_mean_server_G2.setVisibility(View.GONE);
                        txt_server_G2.setText(model.isPersian() ? lastCArdInCenterMix.getTextFa() : lastCArdInCenterMix.getTextAr());
                        txt_server_G2.setTypeface(model.isPersian() ? number_splash : arabi);
                        // Same outcome rule as the Persian reply: a match means loseClient(2).
                        if (checkWinOrLoseForServerMix()) {
                            loseClient(2);
                        } else {
                            winClient(2);
                        }
                    }
                }, 2000);
            } else {
                setScore(1);
            }
        }
    }

    //******************************* game initialization *******************************
    private void initializeTurn() {
        // Starts a game. It clears every center card and expired count, sets startGameForFirst,
        // and draws turn as 0 or 1. On 0 the device leads with a card from the level's
        // getDataCardcheck method. On 1 the player's carousel is centered on its middle card and
        // frozen, so that card is the one tapped.
        lastCArdInCenter = null;
        clientCardInCenter = null;
        serverCardInCenter = null;
        lastCArdInCenterMix = null;
        clientCardInCenterMix = null;
        serverCardInCenterMix = null;
        numDataExpiredClient = 0;
        numDataExpiredServer = 0;
        startGameForFirst = true;
        mRandom = new Random();
        turn = mRandom.nextInt(2);
        if (turn == 0) { // server starts
            Toast.makeText(GameTwoActivity.this, "شروع با سیستم", Toast.LENGTH_SHORT).show();
            // The toggle reflects the turn only from Android 5.1. rl_bottom shows on the device's
            // turn and rl_top on the player's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                toggleButton.setChecked(false);
            }
            rl_top.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            switch (mLevel) {
                case 1:
                case 2:
                    getDataCardcheckFa();
                    break;
                case 3:
                case 4:
                    getDataCardcheckAr();
                    break;
                case 5:
                    getDataCardcheckMix();
                    break;
            }

        } else { // client starts
            Toast.makeText(GameTwoActivity.this, "شروع با شما", Toast.LENGTH_SHORT).show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                toggleButton.setChecked(true);
            }
            rl_top.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
            if (mLevel == 5) {
                recyclerClient.scrollToPosition(listresultmixC.size() / 2);
                // Freezing stops scrolling until setTurn unfreezes it once a device card is down.
                recyclerClient.setLayoutFrozen(true);
            } else {
                recyclerClient.scrollToPosition(dataClient.size() / 2);
                recyclerClient.setLayoutFrozen(true);
            }
        }
    }

    //***************************** setTurns For game's initialization ******************************
    int size;

    /**
     * Sets turn along with the matching toggle and panels. For the player's turn with no device
     * card down, the carousel scrolls smoothly to the middle card, then 100 ms later jumps there
     * and freezes. The middle card is then the only playable tap, which the click listeners
     * expect; for example, 15 cards give index 7. size is a field so the delayed Runnable can read
     * it.
     */
    private void setTurn(final int turn) {
        this.turn = turn;
        if (turn == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                toggleButton.setChecked(false);
            }
            rl_top.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                toggleButton.setChecked(true);
            }
            rl_top.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
            // Level 5 tests the mix center field, and levels 1 to 4 test serverCardInCenter. Each
            // branch applies only to its own levels.
            if (serverCardInCenterMix==null&& mLevel==5) {
                Log.d(TAG, "setTurn: ");

                size = listresultmixC.size() / 2;
                recyclerClient.smoothScrollToPosition(size);
                new Handler().postDelayed(new Runnable() {
                    @Override
                     public void run() {
                        recyclerClient.scrollToPosition(size);
                        recyclerClient.setLayoutFrozen(true);

                    }
                }, 100);


            } else {
                if (serverCardInCenter==null&&mLevel!=5) {
                    size = dataClient.size() / 2;
                    Log.d("TAG", "setTurn: " + dataClient.size() + "///" + size+"///");
                    recyclerClient.smoothScrollToPosition(size);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerClient.scrollToPosition(size);
                            recyclerClient.setLayoutFrozen(true);

                        }
                    }, 100);
                } else {
                    // A device card is down, so the player is answering and may scroll to any
                    // card.
                    recyclerClient.setLayoutFrozen(false);
                }
            }

        }
    }

    //**************************** win page **********************************
    private void showWinPage() {
        // Shows the win page two seconds after being called; turn is set to 0 at once, so no card
        // can be played meanwhile. When the timer ends, it closes the favorite and card dialogs,
        // shows the page, saves the win count, copies score_temp_G2 into score_G2, sends the
        // profile update, plays the win sound and wires the three icons to onClick. Any exception
        // in that block is swallowed. Cancelling the page finishes the activity.
        turn = 0;
        AlertDialog.Builder alertDialogBuilder;
        // From Android 4.1 up to, but not including, 5.1 the dialog uses a transparent theme and
        // its background dim is cleared. Later versions get only a transparent window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            alertDialogBuilder = new AlertDialog.Builder(this, R.style.TransparentDialogTheme);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(this);
        }
        final View view = getLayoutInflater().inflate(R.layout.win_page, null);
        alertDialogBuilder.setView(view);

        winOrLoseDialog = alertDialogBuilder.create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            winOrLoseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            winOrLoseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            winOrLoseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        try {
            SettingActivity.mediaPlayerGame.stop();
        } catch (Exception ignored) {
        }

        // A 2000 ms timer ticking every 1000 ms; only onFinish does any work.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                try {
                    if (alert != null) {
                        alert.dismiss();
                    }
                    if (alertDialogs_show_image != null) {

                        alertDialogs_show_image.dismiss();
                    }
                    winOrLoseDialog.show();

                    ImageView show_what = view.findViewById(R.id.next_level_ic);
                    // Level 5 is the last level, so the next-level icon is hidden.
                    if (mLevel == 5) {
                        show_what.setVisibility(View.GONE);
                    }
                    // countWin starts at 0 in each new activity instance, so the stored count is
                    // the number of wins since this screen last opened.
                    countWin++;
                    winCounts_G2 = getSharedPreferences("win_Counts_G2", MODE_PRIVATE);
                    SharedPreferences.Editor winsCount = winCounts_G2.edit();
                    winsCount.putInt("count_win_g2", countWin);
                    winsCount.apply();

                    score_Game_Temp = getSharedPreferences("score_game_temp", MODE_PRIVATE);
                    score_Game = getSharedPreferences("score_game", MODE_PRIVATE);
                    SharedPreferences.Editor scoreProfile = score_Game.edit();
                    // score_G2 must be written before updateUserData, which reads it.
                    scoreProfile.putInt("score_G2", score_Game_Temp.getInt("score_temp_G2", 0));
                    scoreProfile.apply();

                    updateUserData();
                    // A new MediaPlayer for the win sound replaces any earlier one in
                    // mediaPlayerWin. onClick and the cancel listener stop it.
                    final File path = new File(getExternalFilesDir("musics").getAbsolutePath());
                    mediaPlayerWin = MediaPlayer.create(GameTwoActivity.this, Uri.parse(path + "/win0.mp3"));
                    mediaPlayerWin.setVolume(100, 100);
                    mediaPlayerWin.start();

                    ImageView img_home = winOrLoseDialog.findViewById(R.id.home_ic);
                    ImageView img_replay = winOrLoseDialog.findViewById(R.id.replay_ic);
                    ImageView img_show_what = winOrLoseDialog.findViewById(R.id.next_level_ic);

                    img_home.setOnClickListener(GameTwoActivity.this);
                    img_replay.setOnClickListener(GameTwoActivity.this);
                    img_show_what.setOnClickListener(GameTwoActivity.this);

                    TextView txt_score_win = winOrLoseDialog.findViewById(R.id.score_tv);
                    Typeface customFont = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IRANYekanMobileMedium.ttf");
                    txt_score_win.setTypeface(customFont);

                    String score_win = "" + score_Game_Temp.getInt("score_temp_G2", 0);
                    txt_score_win.setText(score_win);

                    // Cancelling, for example with back or a tap outside, stops the win sound and
                    // finishes the activity.
                    winOrLoseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            try {
                                mediaPlayerWin.stop();

                            } catch (Exception e) {

                            }
                            finish();
                        }
                    });


                } catch (Exception e) {

                }
            }
        }.start();

    }

    /**
     * When online, sends the player's total score and level to the user service. The score is
     * score_G1 from score_main plus score_G2 from score_game, so 40 and 12 give 52. The level is
     * sent as GameTwo: followed by the level number, such as GameTwo:3. The user id comes from
     * login_info, 0 when absent. score_Game must already be set, as showWinPage does before
     * calling. The response and any failure are ignored.
     */
    public void updateUserData() {

        if (StartActivity.ConnectivityHelper.isConnectedToNetwork(this)) {
            score_main = getSharedPreferences("score_main", MODE_PRIVATE);
            String levelUser = "GameTwo" + ":" + mLevel;
            Integer scoreUser = (score_main.getInt("score_G1", 0) + score_Game.getInt("score_G2", 0));

            ModelUserApi modelUserApi = new ModelUserApi(
                    scoreUser,
                    levelUser
            );
            api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
            RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);
            api.UpdateUserData(RegisterActivity.login.getInt("id", 0), modelUserApi).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {

                    } else {
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    //******************************** lose page **********************************
    private void showLosePage() {
        // Lose counterpart of showWinPage, with the same delay, dialog closing and cancel
        // behavior. It plays the game-over sound, shows the clientScore total and hides the
        // previous-level icon at level 1. It saves no score and sends no update.
        turn = 0;
        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            alertDialogBuilder = new AlertDialog.Builder(this, R.style.TransparentDialogTheme);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(this);
        }
        final View view = getLayoutInflater().inflate(R.layout.lose_page, null);
        alertDialogBuilder.setView(view);

        winOrLoseDialog = alertDialogBuilder.create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            winOrLoseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            winOrLoseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            winOrLoseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        try {
            SettingActivity.mediaPlayerGame.stop();
        } catch (Exception ignored) {
        }
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                try {
                    if (alert != null) {
                        alert.dismiss();
                    }
                    if (alertDialogs_show_image != null) {

                        alertDialogs_show_image.dismiss();
                    }
                    winOrLoseDialog.show();

                    ImageView img_show_what_l = view.findViewById(R.id.previous_level_ic);
                    if (mLevel == 1) {
                        img_show_what_l.setVisibility(View.GONE);
                    }
                    final File path = new File(getExternalFilesDir("musics").getAbsolutePath());
                    mediaPlayerWin = MediaPlayer.create(GameTwoActivity.this, Uri.parse(path + "/gameover0.mp3"));
                    mediaPlayerWin.setVolume(100, 100);
                    mediaPlayerWin.start();

                    ImageView img_home = winOrLoseDialog.findViewById(R.id.home_ic);
                    ImageView img_replay = winOrLoseDialog.findViewById(R.id.replay_ic);
                    ImageView img_previous = winOrLoseDialog.findViewById(R.id.previous_level_ic);

                    img_home.setOnClickListener(GameTwoActivity.this);
                    img_replay.setOnClickListener(GameTwoActivity.this);
                    img_previous.setOnClickListener(GameTwoActivity.this);

                    TextView txt_score_win = winOrLoseDialog.findViewById(R.id.score_tv);
                    Typeface customFont = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IRANYekanMobileMedium.ttf");
                    txt_score_win.setTypeface(customFont);

                    // The lose page shows clientScore, the 5-point tally, while the win page shows
                    // rate from score_temp_G2.
                    String score_win = String.valueOf(clientScore);
                    txt_score_win.setText(score_win);

                    winOrLoseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            try {
                                mediaPlayerWin.stop();

                            } catch (Exception e) {

                            }
                            finish();
                        }
                    });

                } catch (Exception e) {

                }
            }
        }.start();

    }

    //*****************************  OnClick ****************************
    @Override
    public void onClick(View view) {
        // Handles the end-page icons. Home opens StartActivity, and replay restarts this activity
        // at the same stored level. Next and previous change the stored level by one, within 1 to
        // 5, then restart so that onCreate reads the new level. Each path that leaves finishes
        // this activity and stops the end sound.
        switch (view.getId()) {
            case R.id.home_ic:
                Intent intent_home = new Intent(this, StartActivity.class);
                startActivity(intent_home);
                finish();
                mediaPlayerWin.stop();
                break;

            case R.id.replay_ic:
                Intent intent = new Intent(this, GameTwoActivity.class);
                intent.putExtra(LEVEL, mLevel);
                startActivity(intent);
                finish();
                mediaPlayerWin.stop();
                break;
            case R.id.next_level_ic:
                Intent intent_next = new Intent(this, GameTwoActivity.class);
                Log.i(TAG, "onClick: ");
                // The icon is hidden at level 5, and this guard also gives a tap there no effect.
                if (mLevel < 5) {
                    levelG2 = getSharedPreferences("Level_g2", MODE_PRIVATE);
                    SharedPreferences.Editor edit = levelG2.edit();
                    edit.putInt("mLevel_g2", levelG2.getInt("mLevel_g2", 1) + 1);
                    edit.apply();
                    startActivity(intent_next);
                    finish();
                    mediaPlayerWin.stop();
                }

                break;
            case R.id.previous_level_ic:
                Intent intent_previous = new Intent(this, GameTwoActivity.class);

                // The icon is hidden at level 1, and this guard keeps the stored level from
                // dropping below 1.
                if (mLevel > 1) {
                    levelG2 = getSharedPreferences("Level_g2", MODE_PRIVATE);
                    SharedPreferences.Editor edit = levelG2.edit();
                    edit.putInt("mLevel_g2", levelG2.getInt("mLevel_g2", 1) - 1);
                    edit.apply();

                    startActivity(intent_previous);
                    finish();
                    mediaPlayerWin.stop();
                }


                break;
        }
    }

    //***************************win for client **************************
    private void winClient(int clientWithServer) {
        // Scores a round the player won, two seconds after being called. It refreshes the
        // adapters, adds 2 to rate and saves it as score_temp_G2, plays the Lottie animation, and
        // gives the player the cards: both center cards for 2, a random device card for 1. Then it
        // adds 5 to clientScore and gives the player the turn. Example: the third such round
        // leaves rate at 6.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                updateAdapterAfterRemoveOrAdd();
                Toast.makeText(GameTwoActivity.this, "شما برنده شدید", Toast.LENGTH_SHORT).show();
                rate = rate + 2;
                score_Game_Temp = getSharedPreferences("score_game_temp", MODE_PRIVATE);
                SharedPreferences.Editor score_editor = score_Game_Temp.edit();
                score_editor.putInt("score_temp_G2", rate);
                score_editor.apply();
                animation_view.playAnimation();
                txt_rate_client.setText("" + rate);
                clearCenterAndResume(clientWithServer, true);
                setScore(1);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000);
                // Runs after clearCenterAndResume, so no device card is down and setTurn centers
                // and freezes the carousel for a new lead.
                setTurn(1);
                // If a hand is empty this opens an end page, and that page sets turn back to 0.
                checkForEndGame();
                Log.d(TAG, "data client size: " + listresultmixC.size());
                Log.d(TAG, "data Server size: " + listresultmixS.size());
                for (int i=0;i<dataClient.size();i++){
                    Log.d(TAG, "dataClientAfterUpdateWin: "+ i+dataClient.get(i).getTextFa());
                }for (int i=0;i<dataServer.size();i++){
                    Log.d(TAG, "dataServerAfterUpdateLose: "+ i+dataServer.get(i).getTextFa());
                }
            }
        }.start();
    }

    //**************************** lose for client ****************************
    private void loseClient(int clientWithServer) {
        // Scores a round the device won, two seconds after being called. It gives the device the
        // cards, adds 5 to serverScore and gives the device the turn. Unless a hand is now empty,
        // the device leads again through the level's getDataCardcheck method. The turn is set
        // before the lead, so taps are ignored while the device plays.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Adapters are refreshed here and again inside clearCenterAndResume after the
                // cards move.
                updateAdapterAfterRemoveOrAdd();
                Toast.makeText(GameTwoActivity.this, "شما بازنده شدید", Toast.LENGTH_SHORT).show();
                clearCenterAndResume(clientWithServer, false);
                setScore(0);
                setTurn(0);

                boolean checkGameFinishStatu = checkForEndGame();
                if (!checkGameFinishStatu) {
                    switch (mLevel) {
                        case 1:
                        case 2:
                            getDataCardcheckFa();
                            break;
                        case 3:
                        case 4:
                            getDataCardcheckAr();
                            break;
                        case 5:
                            getDataCardcheckMix();
                            break;
                    }
                }
                Log.e(TAG, "loseClient: ");
                Log.d(TAG, "data client size: " + dataClient.size());
                Log.d(TAG, "data Server size: " + dataServer.size());
                for (int i=0;i<dataClient.size();i++){
                    Log.d(TAG, "dataClientAfterUpdateLose: "+ i+dataClient.get(i).getTextFa());
                }for (int i=0;i<dataServer.size();i++){
                    Log.d(TAG, "dataServerAfterUpdateWin: "+ i+dataServer.get(i).getTextFa());
                }
            }
        }.start();
    }

    //***************************** check for end game ***********************************
    private boolean checkForEndGame() {
        // The game ends when either hand is empty, on the page showEndPage picks.
        boolean status = false;
        switch (mLevel) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Levels 1 to 4 test dataServer and dataClient; level 5 tests the mix hands.
                if (dataServer.size() == 0 || dataClient.size() == 0) {
                    // The argument is true when the device hand is the empty one, which decides a
                    // tie in showEndPage.
                    showEndPage(dataServer.size() == 0);
                    status = true;
                }
                break;
            case 5:
                if (listresultmixS.size() == 0 || listresultmixC.size() == 0) {
                    showEndPage(listresultmixS.size() == 0);
                    status = true;
                }
                break;
        }
        return status;
    }

    /**
     * The win page when the player's score is higher, the lose page when it is lower; with equal
     * scores the side that ran out of cards to play loses.
     */
    private void showEndPage(boolean serverRanOut) {
        // Example: 15 to 15 with the device hand empty shows the win page, while 15 to 15 with
        // only the player's hand empty shows the lose page.
        if (clientScore > serverScore || (clientScore == serverScore && serverRanOut)) {
            showWinPage();
        } else {
            showLosePage();
        }
    }

    //*********************** check data expired *****************************
    private boolean checkDataIsExpired() {
        // Levels 1-4 count expired flags in dataServer and dataClient, and level 5 counts them in
        // the mix hands. The game ends when every card of a hand is flagged, on the page
        // showEndPage picks. An empty hand counts as fully flagged, since 0 equals its size.
        numDataExpiredServer = 0;
        numDataExpiredClient = 0;
        if (mLevel == 5) {

            for (int i = 0; i < listresultmixS.size(); i++) {

                if (listresultmixS.get(i).isExpired()) {
                    numDataExpiredServer++;
                }
            }
            for (int i = 0; i < listresultmixC.size(); i++) {

                if (listresultmixC.get(i).isExpired()) {
                    numDataExpiredClient++;
                }
            }
            // The device hand is checked first, so when both hands are fully flagged the tie goes
            // to the player.
            if (numDataExpiredServer == listresultmixS.size()) {
                showEndPage(true);

                return true;
            } else if (numDataExpiredClient == listresultmixC.size()) {
                showEndPage(false);

                return true;
            } else {
                return false;
            }

        } else {
            for (int i = 0; i < dataServer.size(); i++) {

                if (dataServer.get(i).isExpired()) {
                    numDataExpiredServer++;
                }
            }

            for (int i = 0; i < dataClient.size(); i++) {

                if (dataClient.get(i).isExpired()) {
                    numDataExpiredClient++;
                }
            }
            if (numDataExpiredServer == dataServer.size()) {
                showEndPage(true);

                return true;

            } else if (numDataExpiredClient == dataClient.size()) {
                showEndPage(false);

                return true;
            } else {
                return false;
            }

        }

    }

    //******************** updateServerExpiredItems*******************************
    private void updateExpiredItemsServer() {
        // Flags each device card expired unless its last Persian letter equals the first letter of
        // the player's center card, which must be set.
        for (final ModelGetAllCards item : dataServer) {
            if (item.getLastCharacterFa() == clientCardInCenter.getFirstCharacterFa()) {
                item.setExpired(false);
            } else {
                item.setExpired(true);
            }
        }
    }

    //******************** updateClientExpiredItems ******************************
    private void updateExpiredItemsClient() {
        // Mirror of updateExpiredItemsServer over the player's hand, against the device's center
        // card.
        for (final ModelGetAllCards item : dataClient) {
            if (item.getLastCharacterFa() == serverCardInCenter.getFirstCharacterFa()) {
                item.setExpired(false);
            } else {
                item.setExpired(true);
            }
        }
    }

    //******************* checkWinOrLoseForClientFarsi *****************************
    private boolean checkWinOrLoseForClientFa() {
        // The player wins the round when the player's card starts with the device card's last
        // Persian letter. Both center cards must be set.
        return clientCardInCenter.getFirstCharacterFa() == serverCardInCenter.getLastCharacterFa();
    }

    //******************** checkWinOrLoseforServerFarsi ******************************
    private boolean checkWinOrLoseForServerFa() {
        // The device's answer counts when it starts with the last Persian letter of the player's
        // card.
        return serverCardInCenter.getFirstCharacterFa() == clientCardInCenter.getLastCharacterFa();
    }

    //******************* checkWinOrLoseForClientArabi *******************************
    private boolean checkWinOrLoseForClientAr() {
        // Arabic form of checkWinOrLoseForClientFa.
        return clientCardInCenter.getFirstCharacterAr() == serverCardInCenter.getLastCharacterAr();
    }

    //******************** checkWinOrLoseForServerArabi ******************************
    private boolean checkWinOrLoseForServerAr() {
        // Arabic form of checkWinOrLoseForServerFa.
        return serverCardInCenter.getFirstCharacterAr() == clientCardInCenter.getLastCharacterAr();
    }

    //******************checkWinOrloseForClientMix***********************
    private boolean checkWinOrLoseForClientMix() {
        // Against an Arabic device card, the player's Persian text must equal its subtitle.
        // Against a Persian device card, the player's subtitle must equal its text. This is the
        // same pairing isValidCardMix applies.
        if (!serverCardInCenterMix.isPersian()) {

            if (clientCardInCenterMix.getTextFa() == serverCardInCenterMix.getSubtitleAr()) {

                return true;
            }
        } else {
            if (clientCardInCenterMix.getSubtitleAr() == serverCardInCenterMix.getTextFa()) {
                return true;
            }
        }
        return false;
    }

    //******************** checkWinOrLoseForServerMix****************************
    private boolean checkWinOrLoseForServerMix() {
        // Device-side mirror, keyed on the language of the player's center card.
        if (clientCardInCenterMix.isPersian()) {
            if (serverCardInCenterMix.getSubtitleAr() == clientCardInCenterMix.getTextFa()) {
                return true;
            }
        } else {
            if (serverCardInCenterMix.getTextFa() == clientCardInCenterMix.getSubtitleAr()) {
                return true;
            }
        }
        return false;
    }

    //**************************** setScore ******************************
    private void setScore(int winLoose) {
        // 0 adds 5 to serverScore, 1 adds 5 to clientScore, and any other value changes nothing.
        // The totals decide showEndPage.
        if (winLoose == 0) {
            serverScore = serverScore + 5;
        } else if (winLoose == 1) {
            clientScore = clientScore + 5;
        }
    }

    //**************************** get data cards *********************************

    public void getDataCard() {
        // Downloads the deck and starts the game. On success it deals 20 records to each of
        // dataServer and dataClient, builds a Persian and an Arabic card from each record into
        // listresultmix, and deals the level-5 device hand from that pool. It then builds every
        // device adapter, the listeners, the current level's client adapter, and finally calls
        // initializeTurn. An unsuccessful response or a failure shows the error dialog, which
        // closes the activity.
        Dialog_loading(GameTwoActivity.this);
        api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
        api.getALLCards().enqueue(new Callback<ModelArrayGetAllCards>() {
            @Override
            public void onResponse(Call<ModelArrayGetAllCards> call, Response<ModelArrayGetAllCards> response) {
                if (response.isSuccessful()) {
                    // At least 40 records are needed: each pickNRandom call draws 20 and removes
                    // them, and nextInt throws on an emptied list.
                    allDataFromServer = response.body().getRecords();

                    dataServer = pickNRandom(allDataFromServer, 20);

                    for (int j = 0; j < dataServer.size(); j++) {
                        // Each record yields an Arabic card with its text and subtitle, and a
                        // Persian card whose text is that same subtitle, both with the record's
                        // id. This shared string is what the level-5 rules compare to pair the two
                        // cards.
                        ModelGetAllCards modelGetArabi = new ModelGetAllCards();
                        ModelGetAllCards modelGetFarsi = new ModelGetAllCards();
                        modelGetArabi.setTextAr(dataServer.get(j).getTextAr().toString());
                        modelGetArabi.setSubtitleAr(dataServer.get(j).getSubtitleAr().toString());
                        modelGetArabi.setPersian(false);
                        modelGetArabi.setId(dataServer.get(j).getId());


                        modelGetFarsi.setTextFa(dataServer.get(j).getSubtitleAr().toString());
                        modelGetFarsi.setPersian(true);
                        modelGetFarsi.setId(dataServer.get(j).getId());

                        listresultmix.add(modelGetArabi);
                        listresultmix.add(modelGetFarsi);
                    }

                    dataClient = pickNRandom(allDataFromServer, 20);
                    for (int j = 0; j < dataClient.size(); j++) {
                        ModelGetAllCards modelGetArabi = new ModelGetAllCards();
                        ModelGetAllCards modelGetFarsi = new ModelGetAllCards();
                        modelGetArabi.setTextAr(dataClient.get(j).getTextAr().toString());
                        modelGetArabi.setSubtitleAr(dataClient.get(j).getSubtitleAr().toString());
                        modelGetArabi.setPersian(false);
                        modelGetArabi.setId(dataClient.get(j).getId());
                        modelGetFarsi.setTextFa(dataClient.get(j).getSubtitleAr().toString());
                        modelGetFarsi.setPersian(true);
                        modelGetFarsi.setId(dataClient.get(j).getId());

                        // The player records go in Persian first and the device records Arabic
                        // first. The shuffle in pickNRandommix reorders them either way.
                        listresultmix.add(modelGetFarsi);
                        listresultmix.add(modelGetArabi);
                    }

                    adapterserver = new AdapterListServer(GameTwoActivity.this, dataServer);
                    adapterListServerArabi = new AdapterListServerArabi(GameTwoActivity.this, dataServer);
                    // The level-5 device hand is dealt at every level but shown only at level 5.
                    // With 40 records the pool then keeps 60 cards, and the player's mix hand is
                    // dealt from them only at level 5.
                    listresultmixS = pickNRandommix(listresultmix, 20);
                    adaptermixServer = new AdapterMixFarsiArabiServer(GameTwoActivity.this, listresultmixS);
                    for (int i=0;i<listresultmixS.size();i++){
                        Log.d(TAG, "server: "+listresultmixS.get(i).isPersian());
                    }
                    switch (mLevel) {
                        case 1:
                        case 2:

                            recyclerServer.setAdapter(adapterserver);
                            break;
                        case 3:
                        case 4:
                            recyclerServer.setAdapter(adapterListServerArabi);
                            break;

                        case 5:
                            recyclerServer.setAdapter(adaptermixServer);
                            break;
                    }

                    // The loading dialog closes only on this success path.
                    alertDialogs_loding.dismiss();
                    // The listeners must exist before the client adapter below receives them.
                    onItemClickListenerRecyclers();
                    switch (mLevel) {
                        case 1:
                            adapterListClientFarsiRangi = new AdapterListClientFarsiRangi(GameTwoActivity.this, dataClient, onItemClickFarsiRangi);
                            recyclerClient.setAdapter(adapterListClientFarsiRangi);
                            for (int i = 0; i < dataClient.size(); i++) {
                                Log.d(TAG, "dataClient: " + i + dataClient.get(i).getTextFa());
                            }

                            for (int j = 0; j < dataServer.size(); j++) {
                                Log.d(TAG, "dataServer: " + j + dataServer.get(j).getTextFa());

                            }

                            break;
                        case 2:
                            adapterListClientFarsi = new AdapterListClientFarsi(GameTwoActivity.this, dataClient, onItemFarsi);
                            recyclerClient.setAdapter(adapterListClientFarsi);
                            for (int i = 0; i < dataClient.size(); i++) {
                                Log.d(TAG, "dataClient: " + i + dataClient.get(i).getTextFa());
                            }

                            for (int j = 0; j < dataServer.size(); j++) {
                                Log.d(TAG, "dataServer: " + j + dataServer.get(j).getTextFa());

                            }

                            break;
                        case 3:
                            adapterListClientArabiRangi = new AdapterListClientArabiRangi(GameTwoActivity.this, dataClient, onItemArabiRangi);
                            recyclerClient.setAdapter(adapterListClientArabiRangi);
                            for (int i = 0; i < dataClient.size(); i++) {
                                Log.d(TAG, "dataClient: " + i + dataClient.get(i).getTextAr());
                            }

                            for (int j = 0; j < dataServer.size(); j++) {
                                Log.d(TAG, "dataServer: " + j + dataServer.get(j).getTextAr());


                            }

                            break;
                        case 4:


                            adapterListClientArabi = new AdapterListClientArabi(GameTwoActivity.this, dataClient, onItemArabi);
                            recyclerClient.setAdapter(adapterListClientArabi);
                            for (int i = 0; i < dataClient.size(); i++) {
                                Log.d(TAG, "dataClient: " + i + dataClient.get(i).getTextAr());
                            }

                            for (int j = 0; j < dataServer.size(); j++) {
                                Log.d(TAG, "dataServer: " + j + dataServer.get(j).getTextAr());


                            }

                            break;
                        case 5:
                            listresultmixC = pickNRandommix(listresultmix, 20);
                            adapterMixFarsiArabi = new AdapterMixFarsiArabiClient(GameTwoActivity.this, listresultmixC, onItemMix);
                            recyclerClient.setAdapter(adapterMixFarsiArabi);

                            for (int j = 0; j < listresultmixS.size(); j++) {
                                if (listresultmixS.get(j).isPersian()) {
                                    Log.d(TAG, "dataServerFa: " + j + listresultmixS.get(j).getTextFa());
                                } else {
                                    Log.d(TAG, "dataServerAr: " + j + listresultmixS.get(j).getTextAr());
                                }
                            }
                            for (int i = 0; i < listresultmixC.size(); i++) {
                                if (listresultmixC.get(i).isPersian()) {
                                    Log.d(TAG, "dataClientFa: " + i + listresultmixC.get(i).getTextFa());
                                } else {
                                    Log.d(TAG, "dataClientAr: " + i + listresultmixC.get(i).getTextAr());
                                }
                            }


                            break;


                    }

                    // Starts the player's carousel on index 10, the middle of a 20-card hand.
                    recyclerClient.scrollToPosition(10);
                    initializeTurn();
                } else {
                    Dialog_server_error(GameTwoActivity.this, "تایید و بازگشت به صفحه اصلی");

                }

            }

            @Override
            public void onFailure(Call<ModelArrayGetAllCards> call, Throwable t) {
                Dialog_server_error(GameTwoActivity.this, "تایید و بازگشت به صفحه اصلی");

            }
        });


    }

    //******************************** get data for check farsi initialization ********************************
    public void getDataCardcheckFa() {

        // Device lead for levels 1 and 2. It draws a random device card; at game start it keeps
        // the card only if the player can answer it, and later it keeps any card. A kept card is
        // played after one second, and the turn goes to the player unless the player has no
        // fitting card, in which case loseClient(1) takes a random player card and the device
        // leads again. A rejected card is flagged expired, checkDataIsExpired may end the game,
        // and otherwise the method draws again.
        mRandom = new Random();
        // nextInt needs a non-empty device hand. An empty hand would already have ended the game
        // in checkForEndGame or checkDataIsExpired, since zero flagged cards equals a size of
        // zero.
        final int ramdom = mRandom.nextInt(dataServer.size());
        final ModelGetAllCards model = dataServer.get(ramdom);

        boolean getCardForFirstBoolean = startGameForFirst ? !checkForServerModelExpiredFa(model) : true;

        dataServer.set(ramdom, model);
        if (getCardForFirstBoolean) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both center fields point at the hand object itself here, not at a copy as in
                    // the reply paths.
                    serverCardInCenter = model;
                    lastCArdInCenter = model;
                    // Removes by the drawn index after the delay, so the hand must not change in
                    // that second.
                    dataServer.remove(ramdom);
                    adapterserver.swapList(dataServer);
                    recyclerServer.setAdapter(adapterserver);
                    new Zoomy.Builder(GameTwoActivity.this).target(layout_server_G2).register();
                    setAnimations(layout_server_G2);
                    layout_server_G2.setVisibility(View.VISIBLE);
                    txt_mean_server_G2.setVisibility(View.GONE);
                 if (levelG2.getInt("mLevel_g2", 1) == 1) {

                            text_alpha_leanth_se.setVisibility(View.VISIBLE);
                            text_alpha_se.setVisibility(View.VISIBLE);
                            text_alpha_se.setText("" + serverCardInCenter.getTextFa().charAt(0));
                            text_alpha_leanth_se.setText("" + serverCardInCenter.getTextFa().charAt(serverCardInCenter.getTextFa().length() - 1));
                            txt_server_G2.setText(serverCardInCenter.getTextFa());

                            txt_server_G2.setTypeface(number_splash);
                            text_alpha_leanth_se.setTypeface(number_splash);
                            text_alpha_se.setTypeface(number_splash);
                  }


                    else if (levelG2.getInt("mLevel_g2", 1) == 2) {
                        text_alpha_leanth_se.setVisibility(View.GONE);
                        text_alpha_se.setVisibility(View.GONE);
                        txt_server_G2.setText(serverCardInCenter.getTextFa());
                        txt_server_G2.setTypeface(number_splash);
                    }

                    if (!clientHasValidCardFa()) {
                        loseClient(1);
                    } else {
                        setTurn(1);
                    }
                    // A card flagged during an earlier rejection keeps that flag, so playing it
                    // runs the end check again.
                    if (model.isExpired()) {
                        checkDataIsExpired();

                    }
                }
            }, 1000);
        } else {
            boolean checkDataIsExpired = checkDataIsExpired();
            // When this reports an end, an end page has already opened.
            if (checkDataIsExpired) {
                setTurn(1);
            } else {
                getDataCardcheckFa();

            }
        }
    }

    //********************************* get data check Arabi  initialization ****************************
    public void getDataCardcheckAr() {

        // Arabic device lead for levels 3 and 4. It uses the same draw, check, delay and outcome
        // as getDataCardcheckFa, with the Arabic getters and the Arabic server adapter.
        mRandom = new Random();
        final int ramdom = mRandom.nextInt(dataServer.size());
        final ModelGetAllCards model = dataServer.get(ramdom);
        boolean getCardForFirstBoolean = startGameForFirst ? !checkForServerModelExpiredAr(model) : true;

        dataServer.set(ramdom, model);
        if (getCardForFirstBoolean) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    serverCardInCenter = model;
                    lastCArdInCenter = model;
                    dataServer.remove(ramdom);
                    adapterListServerArabi.swapList(dataServer);
                    recyclerServer.setAdapter(adapterListServerArabi);
                    new Zoomy.Builder(GameTwoActivity.this).target(layout_server_G2).register();
                    SpannableString spannableString =
                            new SpannableString(serverCardInCenter.getTextAr().toString());
                    final ForegroundColorSpan foregroundColorSpanFirst = new ForegroundColorSpan(Color.RED);
                    final ForegroundColorSpan foregroundColorSpanLast = new ForegroundColorSpan(Color.RED);
                    spannableString.setSpan(
                            foregroundColorSpanFirst, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(
                            foregroundColorSpanLast, spannableString.length() - 1
                            , spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setAnimations(layout_server_G2);
                    layout_server_G2.setVisibility(View.VISIBLE);
                    txt_mean_server_G2.setVisibility(View.VISIBLE);
                    // Level 3 shows letter hints with the same prefix skip and trailing-mark rule
                    // as the player's level-3 card. Level 4 shows only the text and subtitle.
                    if (levelG2.getInt("mLevel_g2", 1) == 3) {
                        text_alpha_leanth_se.setVisibility(View.VISIBLE);
                        text_alpha_se.setVisibility(View.VISIBLE);
                        txt_server_G2.setText(serverCardInCenter.getTextAr().toString() );
                        txt_server_G2.setTypeface(arabi);
                        txt_mean_server_G2.setText(model.getSubtitleAr());
                        txt_mean_server_G2.setTypeface(arabi);
                        if (model.getTextAr().length()>3&&model.getTextAr().charAt(0)=='ا'&&model.getTextAr().charAt(2)=='ل'){
                            text_alpha_se.setText(""+serverCardInCenter.getTextAr().charAt(3));
                        }else {
                            text_alpha_se.setText(""+serverCardInCenter.getTextAr().charAt(0));
                        }

                        // Same trailing-mark loop as the player's level-3 display, applied to the
                        // device card.
                        for (int i=0;i<characters.size();i++){
                            if (serverCardInCenter.getTextAr().charAt(serverCardInCenter.getTextAr().length()-1) == characters.get(i)) {
                                Character carAkhar = serverCardInCenter.getTextAr().charAt(serverCardInCenter.getTextAr().length() - 2);
                                Character carCilect =  checkCharacters(carAkhar);
                                text_alpha_leanth_se.setText("" + carCilect);
                                break;
                            }else {
                                Character carAkhar = serverCardInCenter.getTextAr().charAt(serverCardInCenter.getTextAr().length() - 1);
                                Character carCilect =  checkCharacters(carAkhar);
                                text_alpha_leanth_se.setText("" + carCilect);

                            }
                        }
                        text_alpha_se.setTypeface(arabi);
                        text_alpha_leanth_se.setTypeface(arabi);

                    } else {
                        text_alpha_leanth_se.setVisibility(View.GONE);
                        text_alpha_se.setVisibility(View.GONE);
                        txt_server_G2.setText(serverCardInCenter.getTextAr().toString() );
                        txt_server_G2.setTypeface(arabi);
                        txt_mean_server_G2.setText(model.getSubtitleAr());
                        txt_mean_server_G2.setTypeface(arabi);
                    }


                    if (!clientHasValidCardAr()) {
                        loseClient(1);
                    } else {
                        setTurn(1);
                    }
                    if (model.isExpired()) {
                        checkDataIsExpired();

                    }
                }
            }, 1000);
        } else {
            boolean checkDataIsExpired = checkDataIsExpired();
            if (checkDataIsExpired) {
                setTurn(1);
            } else {
                getDataCardcheckAr();

            }
        }
    }

    //***********************************server get data mix initialization*********************************
    public void getDataCardcheckMix() {

        // Mixed device lead for level 5, following getDataCardcheckFa over listresultmixS. Here
        // the center fields take the hand object itself, so setPersian below writes back to that
        // card's own flag, with the value it already had.
        mRandom = new Random();
        final int ramdom = mRandom.nextInt(listresultmixS.size());
        final ModelGetAllCards model = listresultmixS.get(ramdom);
        boolean getCardForFirstBoolean = startGameForFirst ? !checkForServerModelExpiredMix(model) : true;

        listresultmixS.set(ramdom, model);
        if (getCardForFirstBoolean) {

            Log.d(TAG, "getDataCardcheckMix: " + model.isExpired());
            Log.d(TAG, "getDataCardcheckMix: " + listresultmixS.get(ramdom).isExpired());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (model.isPersian()) {
                        serverCardInCenterMix = model;
                        serverCardInCenterMix.setPersian(true);
                        lastCArdInCenterMix = model;
                        lastCArdInCenterMix.setPersian(true);
                    } else {
                        serverCardInCenterMix = model;
                        serverCardInCenterMix.setPersian(false);
                        lastCArdInCenterMix = model;
                        lastCArdInCenterMix.setPersian(false);
                    }
                    // Removes by the drawn index after the delay, as in getDataCardcheckFa.
                    listresultmixS.remove(ramdom);
                    adaptermixServer.swapList(listresultmixS);
                    recyclerServer.setAdapter(adaptermixServer);
                    new Zoomy.Builder(GameTwoActivity.this).target(layout_server_G2).register();
                    setAnimations(layout_server_G2);
                    layout_server_G2.setVisibility(View.VISIBLE);
                    txt_mean_server_G2.setVisibility(View.GONE);
                    txt_server_G2.setText(model.isPersian() ? model.getTextFa() : model.getTextAr());
                    txt_server_G2.setTypeface(model.isPersian() ? number_splash : arabi);
                    if (!clientHasValidCardMix()) {
                        loseClient(1);
                    } else {
                        setTurn(1);
                    }
                    if (model.isExpired()) {

                        checkDataIsExpired();

                    }
                }
            }, 1000);
        } else {
            boolean checkDataIsExpired = checkDataIsExpired();
            if (checkDataIsExpired) {
                setTurn(1);
            } else {
                getDataCardcheckMix();

            }
        }
    }

    //****************************** pick n data whit auto random******************
    public static List<ModelGetAllCards> pickNRandom(List<ModelGetAllCards> lst, int n) {
        // Shuffles lst in place with the fixed seed 40, then draws n items with an unseeded
        // Random, removing each one from lst. The caller's list shrinks by n; for example, 50
        // records and n of 20 leave 30. An n larger than the list throws once the list empties.
        Collections.shuffle(lst, new Random(40));
        Random rand = new Random();

        List<ModelGetAllCards> copy = new ArrayList<ModelGetAllCards>();

        for (int a = 0; a < n; a++) {
            int random = rand.nextInt(lst.size());
            copy.add(lst.get(random));
            lst.remove(random);
        }

        return copy;
    }

    //********************************* pick data n whit auto random******************
    public static List<ModelGetAllCards> pickNRandommix(List<ModelGetAllCards> lst, int n) {
        // Same algorithm as pickNRandom, applied to the mixed pool.
        Collections.shuffle(lst, new Random(40));
        Random rand = new Random();

        List<ModelGetAllCards> copy = new ArrayList<ModelGetAllCards>();

        for (int a = 0; a < n; a++) {
            int random = rand.nextInt(lst.size());
            copy.add(lst.get(random));
            lst.remove(random);
        }

        return copy;
    }

    //**************************** get error from server ****************************
    public void Dialog_server_error(Context context, String txt_btn) {
        // Shows a non-cancelable error dialog 70% of the screen wide, skipped when the activity is
        // already finishing. txt_btn labels its button, which stops the game music, dismisses the
        // dialog and finishes the activity.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layou_dialog_errore_server, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);

        alertDialogs_server_error = alertDialogBuilder.create();
        alertDialogs_server_error.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = alertDialogs_server_error.getWindow().getAttributes();
        alertDialogs_server_error.getWindow().setAttributes(lp);

        alertDialogs_server_error.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));
        boolean isFinishing = ((Activity) context).isFinishing();
        if (!isFinishing) {
            alertDialogs_server_error.show();
        }
        TextView btn_close = dialogView.findViewById(R.id.btn_close);
        btn_close.setText(txt_btn);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    SettingActivity.mediaPlayerGame.stop();
                } catch (Exception e) {

                }
                alertDialogs_server_error.dismiss();
                finish();
            }
        });
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        alertDialogs_server_error.getWindow().setLayout((int) (width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //************************************* dialog wheel loading off**********************************
    void Dialog_loading(Context context) {
        // Shows the loading dialog 40% of the screen wide. The dialog's own setCancelable(false)
        // is called after create, so it overrides the builder's true and the dialog cannot be
        // cancelled. getDataCard dismisses it on success.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_item_dialog_loding, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);

        alertDialogs_loding = alertDialogBuilder.create();
        alertDialogs_loding.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = alertDialogs_loding.getWindow().getAttributes();
        alertDialogs_loding.getWindow().setAttributes(lp);
        alertDialogs_loding.setCancelable(false);
        alertDialogs_loding.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));
        alertDialogs_loding.show();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        alertDialogs_loding.getWindow().setLayout((int) (width * 0.4), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //**************************************** dialog cheking internet *******************************
    public void Dialog_check_internet(Context context) {
        // Offline dialog, 80% of the screen wide and non-cancelable. Try again checks the
        // connection again; when online it closes the dialog and calls getDataCard, otherwise it
        // shows a toast. Cancel closes the activity.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_check_interner, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);

        TextView btn_try_again_check_net = dialogView.findViewById(R.id.btn_tryAgain);
        TextView btn_cancel_check_net = dialogView.findViewById(R.id.btn_cancle);

        alertDialog_checkNet = alertDialogBuilder.create();
        alertDialog_checkNet.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = alertDialog_checkNet.getWindow().getAttributes();
        alertDialog_checkNet.getWindow().setAttributes(lp);
        alertDialog_checkNet.setCancelable(false);
        alertDialog_checkNet.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));
        btn_try_again_check_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StartActivity.ConnectivityHelper.isConnectedToNetwork(GameTwoActivity.this)) {
                    alertDialog_checkNet.dismiss();
                    getDataCard();
                } else {

                    Toast.makeText(GameTwoActivity.this, "اتصال اینترنت خود را بررسی کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_cancel_check_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog_checkNet.dismiss();
                finish();
            }
        });

        alertDialog_checkNet.show();

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        alertDialog_checkNet.getWindow().setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    //**************************** back press button *****************************
    @Override
    public void onBackPressed() {
        // Starts the menu music and lets the system handle back, then stops this activity's sounds
        // and finishes. Any exception in those last steps is swallowed.
        StartActivity.play_music(this);
        super.onBackPressed();
        try {
            SettingActivity.mediaPlayerGame.stop();
            mediaPlayerCard.stop();
            mediaPlayerWin.stop();

            finish();
            super.onBackPressed();

        } catch (Exception e) {

        }
    }

    //**************************** play musin game ***********************************
    public static void play_music_Game(Context context) {

        // Creates a new looping game-music player from musics/playgame0.mp3 in
        // SettingActivity.mediaPlayerGame and starts it. That static field is what onPause,
        // onRestart and the end pages pause, resume or stop.
        SettingActivity.mediaPlayerGame = MediaPlayer.create(context, Uri.parse(new File(context.getExternalFilesDir("musics").getAbsolutePath()) + "/playgame0.mp3"));
        SettingActivity.mediaPlayerGame.setLooping(true);
        SettingActivity.mediaPlayerGame.setVolume(100, 100);
        SettingActivity.mediaPlayerGame.start();


    }

    //****************************** font sans *****************************
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    //********************************* animation ****************************
    private void setAnimations(View view) {
        // Plays the scale_down animation on a center card view when a card is placed there.
        Animation scale_down_animation = AnimationUtils.loadAnimation(this, R.anim.scale_down_animation);
        view.startAnimation(scale_down_animation);
    }

    //*********************** onPause ******************************
    @Override
    protected void onPause() {
        // Pauses the game music, stops this screen's sounds and then finishes the activity, so
        // leaving the screen ends the game. Exceptions go to the empty catch.
        super.onPause();
        try {
            if (SettingActivity.mediaPlayerGame.isPlaying()) {
                SettingActivity.mediaPlayerGame.pause();
            }
            if (mediaPlayerCard.isPlaying()) {
                mediaPlayerCard.stop();
            }
            if (mediaPlayerWin.isPlaying()) {
                mediaPlayerWin.stop();
            }
            finish();

        } catch (Exception e) {

        }
    }

    //************************ onRestart ******************************
    @Override
    protected void onRestart() {
        // Resumes the game music on return if a player exists; errors are swallowed.
        super.onRestart();
        try {
            if (SettingActivity.mediaPlayerGame != null) {
                SettingActivity.mediaPlayerGame.start();
            }
        } catch (Exception e) {
        }
    }

    //*******************************add to favorite **********************************
    private void addToFavorite(final ModelGetAllCards itemModel) {

        // Asks whether to add the card to favorites, in a non-cancelable dialog kept in alert so
        // the end pages can dismiss it. No closes the card dialog. Yes adds the card to the Paper
        // list list_Favorite if it is absent, a different key from the list_Favorite_g2 list that
        // the long press writes, increments the saved counter and closes both dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("کارت مورد نظر به مورد علاقه ها اضافه شود؟");
        builder.setTitle("");
        // add the buttons
        builder.setCancelable(false);
        builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
                if (alertDialogs_show_image != null) {

                    alertDialogs_show_image.dismiss();
                }
            }
        });

        builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Paper.init(GameTwoActivity.this);
                // Reads the stored list first so repeats are not added; contains relies on
                // ModelGetAllCards equality.
                listFavorite = Paper.book().read("list_Favorite", listFavorite);

                if (!listFavorite.contains(itemModel)) {
                    listFavorite.add(itemModel);
                    Paper.init(GameTwoActivity.this);
                    Paper.book().write("list_Favorite", listFavorite);
                }

                count_double_click++;
                SharedPreferences.Editor editor = countdoubleclick.edit();
                editor.putInt("count_double", count_double_click);
                editor.apply();

                dialog.dismiss();
                if (alertDialogs_show_image != null) {

                    alertDialogs_show_image.dismiss();
                }

            }
        });

        alert = builder.create();

        alert.show();
    }

    // Maps Arabic letter variants to their base Persian letter
    private char checkCharacters(char carAkhar) {
        char carRet = carAkhar;
        // Example: U+0629 becomes U+0647, and both U+064A and U+0626 become the Persian U+06CC.
        // Any character not listed is returned unchanged.
        switch (carAkhar) {
            case '\u0629':
                carRet = '\u0647';
                break;
            case '\u064a':
                carRet = '\u06cc';
                break;
            case '\u0626':
                carRet = '\u06cc';
                break;
            case '\u0624':
                carRet = '\u0648';
                break;
            case '\u06c0':
                carRet = '\u0647';
                break;
            case '\u0623':
            case '\u0625':
            case '\u0622':
                carRet = '\u0627';
                break;

        }
        return carRet;
    }

}
