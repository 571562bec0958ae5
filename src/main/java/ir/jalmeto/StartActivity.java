/*
 * Runs the home menu screen: it wires the menu entries to other screens, plays looping background
 * music and guards exit behind a double back press. On the first visit, flagged in the
 * "Firs_Enter" preferences, it runs a six-step guided tour, seeds the sound and notification
 * toggles to true and, for a non-guest user, checks the stored phone against the server's user
 * list, wiping local progress and closing if the phone is not found. Until the policy checkbox has
 * been stored as accepted, each creation fetches the config and shows the policy dialog. When a
 * request has no network, one retry dialog re-sends whichever requests were skipped. Static
 * preference fields on other activities are reassigned here before each use.
 */
package ir.jalmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.jalmeto.Model.ModelArrayConfig;
import ir.jalmeto.Model.model_api.ModelArrayUserApi;
import ir.jalmeto.Retrofit.Api;
import ir.jalmeto.Retrofit.RetrofitClient;

import java.io.File;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.listener.DismissListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends AppCompatActivity {
    /**
     * Set in onCreate and kept pointing at the most recently created instance until another
     * onCreate overwrites it.
     */
    public static Activity startActivity;
    LinearLayout ly_level_one, ly_level_two, ly_profile, ly_about_us;
    RelativeLayout rl_guide;
    View ly_level_first, ly_level_second, layout_profile, layout_about_us, ly_setting_activity;
    /**
     * Only the first back press sets this, and only onResume clears it, so no timer limits the gap
     * between the two presses.
     */
    boolean doubleBackToExitPressedOnce = false;
    TextView txt_name_user;
    ImageView img_setting_activity;
    TextView btn1, btn2;
    /**
     * Each Dialog_ method overwrites its field, so only the latest dialog of each kind can still
     * be dismissed through it.
     */
    AlertDialog alertDialog_checkNet, alertDialogs_loding, alertDialogs_server_error;
    /**
     * Starts false and is only ever set to true, so once a match has been seen it stays true for
     * the life of this instance.
     */
    boolean check_phone = false;
    /** The first visit's user check found no network; the offline dialog's try again sends it. */
    boolean userDataOffline = false;
    AlertDialog alertDialogs_policy;
    /**
     * Holds the "check_Policy" preferences whose "checkbox_policy" flag decides whether the config
     * is fetched; the retry dialog reads it again when the user taps try again.
     */
    SharedPreferences checkPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Status bar colouring exists only from Lollipop on, so older devices keep the default
        // window styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable res = getResources().getDrawable(R.drawable.shap_action_bar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));
            window.setBackgroundDrawable(res);
        }
        startActivity = this;
        // FindView must run before onClick, because the listeners are attached to the view fields
        // it fills.
        FindView();
        onClick();
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IRANYekanMobileMedium.ttf");
        btn1.setTypeface(typeface);
        btn2.setTypeface(typeface);

        // The first-visit flag is written before the tour and the user check, so killing the app
        // mid-tour does not repeat it; getUserData can clear this file, which re-arms the first
        // visit.
        SplashActivity.checkFirst = getSharedPreferences("Firs_Enter", MODE_PRIVATE);

        if (!SplashActivity.checkFirst.getBoolean("firstTime", false)) {
            SharedPreferences.Editor editor = SplashActivity.checkFirst.edit();
            editor.putBoolean("firstTime", true);
            editor.apply();
            showCaseView();
            // Seeds the game sound, menu sound and notification toggles to true, so the sound
            // check just below finds the menu sound on and music starts on the very first visit.
            SettingActivity.vaziat_sound_Game = getSharedPreferences("vaziat_sound_game", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = SettingActivity.vaziat_sound_Game.edit();
            editor1.putBoolean("vaziat_toggle_game", true);
            editor1.apply();
            SettingActivity.vaziat_sound = getSharedPreferences("vaziat_sound", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = SettingActivity.vaziat_sound.edit();
            editor2.putBoolean("vaziat_toggle", true);
            editor2.apply();
            SettingActivity.swichNnotification= getSharedPreferences("vaziatnotification", MODE_PRIVATE);
            SharedPreferences.Editor editor3 = SettingActivity.swichNnotification.edit();
            editor3.putBoolean("vaziat_notification", true);
            editor3.apply();
            RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);
            // Guests skip the server check entirely; only registered users have a phone to look
            // up.
            if (!RegisterActivity.login.getBoolean("guest", false)){
                if (ConnectivityHelper.isConnectedToNetwork(this)) {
                    getUserData();
                } else {
                    // Setting this stops the policy branch below from opening a second retry
                    // dialog; the single dialog later re-sends both requests.
                    userDataOffline = true;
                    Dialog_check_internet(this);
                }
            }
        }
        // Reassigned on every creation because later launches skip the first-visit block and
        // play_music reads this field.
        SettingActivity.vaziat_sound = getSharedPreferences("vaziat_sound", MODE_PRIVATE);

        if (SettingActivity.vaziat_sound.getBoolean("vaziat_toggle", false)) {
            play_music(this);
        }
        ProfileActivity.nameUser = getSharedPreferences("Name_User", MODE_PRIVATE);
        txt_name_user.setText(ProfileActivity.nameUser.getString("name", null));
        checkPolicy = getSharedPreferences("check_Policy", MODE_PRIVATE);
        // Example: a first-visit non-guest offline sets userDataOffline, so no dialog opens here,
        // and try again runs getUserData and then getConfig. A guest offline leaves the flag
        // false, so this branch opens the dialog itself.
        if (!checkPolicy.getBoolean("checkbox_policy", false)) {
            if (ConnectivityHelper.isConnectedToNetwork(this)) {
                getConfig();
            } else if (!userDataOffline) {
                Dialog_check_internet(this);
            }
        }
    }

    public static class ConnectivityHelper {
        /**
         * Counts a network that is still connecting as connected; returns false when the
         * connectivity service is missing or there is no active network.
         */
        public static boolean isConnectedToNetwork(Context context) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean result = false;
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    result = true;
                }
            }
            return result;
        }

    }

    /**
     * Precondition: SettingActivity.vaziat_sound must already be assigned. Any previous player is
     * released before the new one is made, so only one track plays at a time. The track is
     * test_cbr0.mp3 in the app's external "musics" folder, and it loops until it is paused or
     * stopped.
     */
    public static void play_music(Context context) {

        if (SettingActivity.vaziat_sound.getBoolean("vaziat_toggle", false)) {

            // Needs the external "musics" directory to be available; the file path is built from
            // its absolute path.
            File audioFile = new File(context.getExternalFilesDir("musics").getAbsolutePath());
            Log.d("TAG", "play_music: " + context.getExternalFilesDir("musics").getAbsolutePath());
            if (SettingActivity.mediaPlayer != null) {
                SettingActivity.mediaPlayer.release();
            }
            SettingActivity.mediaPlayer = MediaPlayer.create(context, Uri.parse(audioFile + "/test_cbr0.mp3"));
            SettingActivity.mediaPlayer.setLooping(true);
            SettingActivity.mediaPlayer.setVolume(100, 100);
            SettingActivity.mediaPlayer.start();
        }
    }

    /**
     * The profile listener is chosen once, from the guest flag at creation time, and stays as
     * chosen while this instance lives, even if the flag changes afterwards.
     */
    private void onClick() {
        ly_level_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        ly_level_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, GameTwoActivity.class);
                startActivity(intent);
            }
        });
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, TermsAndConditionActivity.class);
                startActivity(intent);
            }
        });
        RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);
        if (RegisterActivity.login.getBoolean("guest", false)) {
            ly_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A guest is shown a message and sent to registration instead of the profile
                    // screen.
                    Toast.makeText(StartActivity.this, "شما اجازه ورود ندارید . لطفا ثبت نام کنید.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(StartActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            ly_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StartActivity.this, ProfileActivity.class);
                    startActivity(intent);
                }
            });
        }
        ly_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        img_setting_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    private void FindView() {
        ly_level_one = findViewById(R.id.ly_level_one);
        ly_level_two = findViewById(R.id.ly_level_two);
        rl_guide = findViewById(R.id.rl_guide);
        ly_profile = findViewById(R.id.ly_profile);
        ly_about_us = findViewById(R.id.ly_about_us);
        img_setting_activity = findViewById(R.id.img_setting_activity);
        txt_name_user = findViewById(R.id.txt_name_user);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
    }

    /**
     * Looks up the same menu views again into separate fields and builds six highlights: level
     * one, level two, profile, about us, guide and settings. The queue shows them one after
     * another in the order they were added. Every dismiss and skip listener is empty, so finishing
     * or skipping the tour triggers nothing here.
     */
    private void showCaseView() {
        ly_level_first = findViewById(R.id.ly_level_one);
        ly_level_second = findViewById(R.id.ly_level_two);
        layout_profile = findViewById(R.id.ly_profile);
        layout_about_us = findViewById(R.id.ly_about_us);
        ly_setting_activity = findViewById(R.id.img_setting_activity);


        FancyShowCaseView fancyShowCaseViewOne = new FancyShowCaseView.Builder(this)
                .focusOn(ly_level_first)
                .title("بازی چند کارتی")
                .titleStyle(R.style.focos_light, Gravity.CENTER_HORIZONTAL)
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

        FancyShowCaseView fancyShowCaseViewTwo = new FancyShowCaseView.Builder(this)
                .focusOn(ly_level_second)
                .title("بازی دو کارتی")
                .backgroundColor(R.color.colorPrimaryDark)
                .focusBorderSize(5)
                .typeface(ClassG.font_type)
                .titleStyle(R.style.focos_light, Gravity.CENTER_HORIZONTAL)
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

        FancyShowCaseView fancyShowCaseViewThree = new FancyShowCaseView.Builder(this)
                .focusOn(layout_profile)
                .title("مشاهده ی اطلاعات شخصی و مراحل بازی")
                .backgroundColor(R.color.color_button)
                .focusBorderSize(5)
                .typeface(ClassG.font_type)
                .focusAnimationStep(2)
                .titleStyle(R.style.focos, Gravity.CENTER | Gravity.CENTER_HORIZONTAL)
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

        FancyShowCaseView fancyShowCaseViewFour = new FancyShowCaseView.Builder(this)
                .focusOn(layout_about_us)
                .title("صفحه ی درباره ما و ارسال اپلیکیشن برای دوستان")
                .backgroundColor(R.color.colorPrimaryDark)
                .titleStyle(R.style.focos, Gravity.CENTER | Gravity.CENTER_HORIZONTAL)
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

        FancyShowCaseView fancyShowCaseViewFive = new FancyShowCaseView.Builder(this)
                .focusOn(rl_guide)
                .title("قوانین مقررات و راهنما بازی ها")
                .backgroundColor(R.color.colorPrimaryDark)
                .titleStyle(R.style.focos, Gravity.CENTER | Gravity.CENTER_HORIZONTAL)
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

        FancyShowCaseView fancyShowCaseViewSix = new FancyShowCaseView.Builder(this)
                .focusOn(ly_setting_activity)
                .title("تنطیمات بازی")
                .backgroundColor(R.color.colorPrimaryDark)
                .titleStyle(R.style.focos, Gravity.CENTER | Gravity.CENTER_HORIZONTAL)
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


        FancyShowCaseQueue mQueue = new FancyShowCaseQueue();
        mQueue.add(fancyShowCaseViewOne);
        mQueue.add(fancyShowCaseViewTwo);
        mQueue.add(fancyShowCaseViewThree);
        mQueue.add(fancyShowCaseViewFour);
        mQueue.add(fancyShowCaseViewFive);
        mQueue.add(fancyShowCaseViewSix);



        mQueue.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen from another one re-arms the check, so exiting again takes two
        // fresh presses.
        doubleBackToExitPressedOnce = false;
    }

    @Override
    public void onBackPressed() {

        // On the second press the activity is finished first and then the music is stopped; the
        // catch absorbs a missing or unprepared player.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            try {
                if (SettingActivity.mediaPlayer.isPlaying()) {
                    SettingActivity.mediaPlayer.stop();
                }
            } catch (Exception e) {
            }

            return;

        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "لطفا برای خروج کلید بازگشت را دوباره بزنید.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a non-cancelable prompt. Try again checks the network again: if it is still down, a
     * toast is shown and the dialog stays open; if it is up, the dialog closes and the skipped
     * requests are sent. Cancel only closes the dialog, which leaves userDataOffline set and sends
     * nothing.
     */
    public void Dialog_check_internet(Context context) {

        View view_check = LayoutInflater.from(context).inflate(R.layout.layout_dialog_check_interner, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view_check);
        builder.setCancelable(false);
        TextView btnOk = view_check.findViewById(R.id.btn_tryAgain);
        TextView btnCancel = view_check.findViewById(R.id.btn_cancle);

        alertDialog_checkNet = builder.create();
        alertDialog_checkNet.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams wmlp = alertDialog_checkNet.getWindow().getAttributes();
        alertDialog_checkNet.getWindow().setAttributes(wmlp);
        alertDialog_checkNet.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityHelper.isConnectedToNetwork(StartActivity.this)) {
                    alertDialog_checkNet.dismiss();
                    // the one dialog stands for each request that found no network
                    if (userDataOffline) {
                        getUserData();
                    }
                    // The acceptance is read again from the preferences rather than remembered, so
                    // a policy accepted in the meantime is not fetched again.
                    if (!checkPolicy.getBoolean("checkbox_policy", false)) {
                        getConfig();
                    }
                } else
                    Toast.makeText(StartActivity.this, "اتصال اینترنت خود را بررسی کنید.", Toast.LENGTH_SHORT).show();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog_checkNet.dismiss();

            }
        });

        alertDialog_checkNet.show();

        // Sized after show() to 80% of the display width in pixels, e.g. 1080 becomes 864, with
        // height wrapping the content.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        alertDialog_checkNet.getWindow().setLayout((int) (width * .8), LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Shows the loading dialog, then enqueues the user list request; the callbacks run on the main
     * thread, as Retrofit does on Android, so they can touch the dialogs. The stored "phone_user"
     * must be non-null, because equals is called on it. Example: records with phones [A, B] and
     * stored B match at i = 1 and stop the loop. An empty list, or no match, wipes the data.
     */
    public void getUserData() {
        RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);


        Api apiService =
                RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
        RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);


        Call<ModelArrayUserApi> call = apiService.getUsers_Login();
        Dialog_loading(StartActivity.this);
        call.enqueue(new Callback<ModelArrayUserApi>() {
            @Override
            public void onResponse(Call<ModelArrayUserApi> call, Response<ModelArrayUserApi> response) {
                if (response.isSuccessful()) {

                    for (int i = 0; i < response.body().getRecords().size(); i++) {
                        RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);
                        if (RegisterActivity.login.getString("phone_user", null)
                                .equals(response.body().getRecords().get(i).getPhone())) {
                            check_phone = true;
                            break;
                        }
                    }
                    // The loading dialog is dismissed before the wipe branch, because finish()
                    // follows it.
                    alertDialogs_loding.dismiss();
                    if (!check_phone) {
                        // Clears eight preference files: first-visit flag, login, name, both
                        // games' levels, win counts and both scores. The next launch then repeats
                        // the first visit as a fresh install would.
                        SplashActivity.checkFirst = getSharedPreferences("Firs_Enter", MODE_PRIVATE);
                        SplashActivity.checkFirst.edit().clear().apply();
                        RegisterActivity.login = getSharedPreferences("login_info", MODE_PRIVATE);
                        RegisterActivity.login.edit().clear().apply();
                        ProfileActivity.nameUser = getSharedPreferences("Name_User", MODE_PRIVATE);
                        ProfileActivity.nameUser.edit().clear().apply();
                        MainActivity.level = getSharedPreferences("Level", MODE_PRIVATE);
                        MainActivity.level.edit().clear().apply();
                        GameTwoActivity.levelG2 = getSharedPreferences("Level_g2", MODE_PRIVATE);
                        GameTwoActivity.levelG2.edit().clear().apply();
                        MainActivity.winCounts = getSharedPreferences("win_Counts", MODE_PRIVATE);
                        MainActivity.winCounts.edit().clear().apply();
                        MainActivity.score_main = getSharedPreferences("score_main", MODE_PRIVATE);
                        MainActivity.score_main.edit().clear().apply();
                        GameTwoActivity.score_Game = getSharedPreferences("score_game", MODE_PRIVATE);
                        GameTwoActivity.score_Game.edit().clear().apply();
                        Toast.makeText(StartActivity.this, "شماره شما ثبت نشده", Toast.LENGTH_SHORT).show();
                        finish();

                    }


                } else {
                    // An HTTP error and a transport failure both end in the error dialog, whose
                    // button finishes this screen.
                    alertDialogs_loding.dismiss();
                    Dialog_server_error(StartActivity.this, "تایید و بازگشت به صفحه اصلی");
                }

            }

            @Override
            public void onFailure(Call<ModelArrayUserApi> call, Throwable t) {
                alertDialogs_loding.dismiss();
                Dialog_server_error(StartActivity.this, "تایید و بازگشت به صفحه اصلی");
            }
        });

    }

    /**
     * The builder's cancelable setting is overridden by setCancelable(false) on the created
     * dialog, so only the request callbacks can close it. Its width is 40% of the display, e.g.
     * 1080 becomes 432 px.
     */
    void Dialog_loading(Context context) {

        View view_check = LayoutInflater.from(context).inflate(R.layout.layout_item_dialog_loding, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view_check);
        builder.setCancelable(true);

        alertDialogs_loding = builder.create();
        alertDialogs_loding.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams wmlp = alertDialogs_loding.getWindow().getAttributes();

        alertDialogs_loding.getWindow().setAttributes(wmlp);
        alertDialogs_loding.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));
        alertDialogs_loding.setCancelable(false);

        alertDialogs_loding.show();

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        alertDialogs_loding.getWindow().setLayout((int) (width * .4), LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The text is used as the button label. The dialog is shown only while the activity is not
     * finishing, but the button and size are set up either way. The button stops the game player,
     * with any exception absorbed, closes the dialog and finishes this activity, so a failed
     * config fetch also closes the home screen. Its width is 70% of the display.
     */
    public void Dialog_server_error(Context context, String text) {
        View view_check = LayoutInflater.from(context).inflate(R.layout.layou_dialog_errore_server, null);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view_check);
        builder.setCancelable(false);
        alertDialogs_server_error = builder.create();

        alertDialogs_server_error.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams wmlp = alertDialogs_server_error.getWindow().getAttributes();
        alertDialogs_server_error.getWindow().setAttributes(wmlp);
        alertDialogs_server_error.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));


        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {

            alertDialogs_server_error.show();
        }


        TextView btn_close = view_check.findViewById(R.id.btn_close);
        btn_close.setText(text);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SettingActivity.mediaPlayerGame.stop();
                } catch (Exception e) {
                }
                alertDialogs_server_error.dismiss();
                finish();
            }
        });
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        alertDialogs_server_error.getWindow().setLayout((int) (width * .7), LinearLayout.LayoutParams.WRAP_CONTENT);


    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The catch covers a player that was never created, for example when the menu sound is
            // off.
            if (SettingActivity.mediaPlayer.isPlaying()) {
                SettingActivity.mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Resumes whichever player exists without checking the sound toggle again.
            if (SettingActivity.mediaPlayer != null) {
                SettingActivity.mediaPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Shows the fetched policy text in a non-cancelable dialog at 90% of the display width.
     * Ticking the checkbox stores acceptance and closes the dialog. Unticking stores false. The
     * close icon dismisses it without storing anything, so the next creation fetches the config
     * and shows the policy again.
     */
    void Dialog_policy(Context context, String policy) {

        View view_check = LayoutInflater.from(context).inflate(R.layout.layout_dialog_policy, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view_check);
        builder.setCancelable(false);

        alertDialogs_policy = builder.create();
        alertDialogs_policy.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams wmlp = alertDialogs_policy.getWindow().getAttributes();

        alertDialogs_policy.getWindow().setAttributes(wmlp);
        alertDialogs_policy.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));
        alertDialogs_policy.setCancelable(false);

        Activity activity = (Activity) context;

        if (!activity.isFinishing())
            alertDialogs_policy.show();
        TextView txt_policy = view_check.findViewById(R.id.txt_policy);
        TextView txt_title = view_check.findViewById(R.id.txt_title);
        CheckBox check_policy = view_check.findViewById(R.id.check_policy);
        ImageView img_close = view_check.findViewById(R.id.img_close);

        Typeface typefaceTitle_bold = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IRANSans-Bold-web.ttf");
        txt_title.setTypeface(typefaceTitle_bold);

        img_close.setOnClickListener(v -> {
            alertDialogs_policy.dismiss();
        });

        txt_policy.setText(policy);
        // Same preferences as the field read in onCreate; the listener reassigns it before each
        // write.
        checkPolicy = getSharedPreferences("check_Policy", MODE_PRIVATE);
        check_policy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkPolicy = getSharedPreferences("check_Policy", MODE_PRIVATE);
                if (check_policy.isChecked()) {
                    SharedPreferences.Editor editor = checkPolicy.edit();
                    editor.putBoolean("checkbox_policy", true);
                    editor.apply();
                    alertDialogs_policy.dismiss();


                } else {
                    SharedPreferences.Editor editor = checkPolicy.edit();
                    editor.putBoolean("checkbox_policy", false);
                    editor.apply();
                }

            }
        });


        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        alertDialogs_policy.getWindow().setLayout((int) (width * .9), LinearLayout.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Uses the policy text of the first config record only, so a successful response must hold at
     * least one record. A non-successful response shows nothing, while a transport failure shows
     * the error dialog. This request has no loading dialog.
     */
    public void getConfig() {

        Api apiService =
                RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
        Call<ModelArrayConfig> call = apiService.getALLConfig();

        call.enqueue(new Callback<ModelArrayConfig>() {
            @Override
            public void onResponse(Call<ModelArrayConfig> call, Response<ModelArrayConfig> response) {
                if (response.isSuccessful()) {
                    String policy = response.body().getRecords().get(0).getPolicy();

                    Dialog_policy(StartActivity.this, policy);
                }
            }

            @Override
            public void onFailure(Call<ModelArrayConfig> call, Throwable t) {
                Dialog_server_error(StartActivity.this, "تایید و بازگشت به صفحه اصلی");

            }
        });
    }
}
