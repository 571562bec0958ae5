/*
 * Settings screen that restores three switches from SharedPreferences, writes each toggle back,
 * and resets both games' level counters to 1 on request. On start it checks the network, then
 * fetches the theme config through Retrofit and compares the record's update time with the one
 * stored in "update_config". When they differ, it clears the two theme folders and downloads each
 * listed image and sound on its own AsyncTask, with a non-cancelable loading dialog. The arrival
 * of gameover0.mp3 closes that dialog and fills three horizontal lists from the downloaded files.
 * When the times match, the lists are filled from the files already on disk. The static
 * preferences and media players are shared with other screens; StartActivity.play_music starts the
 * music, and this screen pauses, resumes or releases it.
 */
package ir.jalmeto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.jalmeto.Adapter.AdapterShowBackground;
import ir.jalmeto.Adapter.AdapterShowBackgroundBack;
import ir.jalmeto.Adapter.AdapterShowCards;
import ir.jalmeto.Model.ModelArrayConfig;
import ir.jalmeto.Model.ModelPictures;
import ir.jalmeto.Retrofit.Api;
import ir.jalmeto.Retrofit.RetrofitClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends AppCompatActivity {
    /**
     * Tag used when logging the download destination folder.
     */
    private static final String TAG = "SettingActivity";
    LabeledSwitch swich_music;
    LabeledSwitch swich_sound;
    LabeledSwitch swich_notification;
    TextView txt_tile_action_bar;
    ImageView img_back;
    Button resetButton;
    RecyclerView recycle_Card;
    RecyclerView recycle_background;
    RecyclerView recycle_background_back;
    /**
     * Static handles to preference files shared across screens: "vaziat_sound" holds the music
     * flag, "vaziat_sound_game" the game sound flag, "vaziatnotification" the notification flag
     * and "Firs_Enter" the download_completed flag.
     */
    public static SharedPreferences vaziat_sound;
    public static SharedPreferences vaziat_sound_Game;
    public static SharedPreferences swichNnotification;
    public static SharedPreferences cashFirst;
    /**
     * mediaPlayer is the music player that the music switch stops and releases and that onResume
     * and onPause start and pause; mediaPlayerGame is only stopped on back press here.
     */
    public static MediaPlayer mediaPlayer;
    public static MediaPlayer mediaPlayerGame;
    /** Set when a file of the theme fails to download. */
    boolean downloadFailed;

    AdapterShowCards adapterShowCards;
    AdapterShowBackground adapterShowBackground;
    AdapterShowBackgroundBack adapterShowBackgroundBack;
    /**
     * Full listing of the theme folder from the last setAdapterFile call; each model keeps its
     * file's index in this array.
     */
    File[] allFiles;
    ModelPictures modelPictures;
    /**
     * Pictures for the three lists: cards ("image_cart"), playground ("paszamine") and backgrounds
     * ("image_background"). setAdapterFile only appends to them and never clears them.
     */
    List<ModelPictures> model = new ArrayList<>();
    List<ModelPictures> modelBack = new ArrayList<>();
    List<ModelPictures> modelBackground = new ArrayList<>();
    AlertDialog alertDialogs_loding;
    AlertDialog alertDialogs_server_error;
    AlertDialog alertDialog_checkNet;
    Api api;
    List<String> all_urls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));
        }
        // Views must be bound before the listeners are attached and before the switches are
        // restored below; otherwise the fields are still null.
        FindView();
        onClick();
        txt_tile_action_bar.setText("تنظیمات برنامه");
        // Each switch reads its flag with a default of false, so a fresh install shows all three
        // switches off.
        vaziat_sound = getSharedPreferences("vaziat_sound", MODE_PRIVATE);
        vaziat_sound_Game = getSharedPreferences("vaziat_sound_game", MODE_PRIVATE);
        swich_sound.setOn(vaziat_sound_Game.getBoolean("vaziat_toggle_game", false));

        swichNnotification = getSharedPreferences("vaziatnotification", MODE_PRIVATE);
        swich_notification.setOn(swichNnotification.getBoolean("vaziat_notification", false));

        // The music flag is read into the switch and then written back unchanged; when the key was
        // missing, an explicit false is now stored.
        swich_music.setOn(vaziat_sound.getBoolean("vaziat_toggle", false));
        vaziat_sound = getSharedPreferences("vaziat_sound", MODE_PRIVATE);
        SharedPreferences.Editor editor = vaziat_sound.edit();
        editor.putBoolean("vaziat_toggle", swich_music.isOn());
        editor.apply();
        // Without a connection, only the retry dialog is shown, and the lists stay empty until its
        // retry button succeeds.
        if (StartActivity.ConnectivityHelper.isConnectedToNetwork(this)) {
            getConfig();
        } else {
            Dialog_check_internet(this);
        }
    }

    /**
     * Deletes the folder depth-first: files are removed, each subfolder is emptied by the
     * recursive call, and the folder itself is deleted last. The return value reports only that
     * final delete, so a missing path skips the loop and returns false. For example, a folder
     * holding sub/a and sub/b deletes a, b, sub and then the folder, returning true.
     */
    static public boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    private void onClick() {

        // Turning music on stores true before StartActivity.play_music starts it. Turning it off
        // stops and releases the shared player first and then stores false. After the release, the
        // player object stays non-null but unusable until play_music runs again.
        swich_music.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                vaziat_sound = getSharedPreferences("vaziat_sound", MODE_PRIVATE);
                SharedPreferences.Editor editor = vaziat_sound.edit();
                if (isOn) {
                    editor.putBoolean("vaziat_toggle", isOn);
                    editor.apply();
                    StartActivity.play_music(SettingActivity.this);
                } else {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    editor.putBoolean("vaziat_toggle", isOn);
                    editor.apply();
                }
            }
        });

        // The game sound switch only stores its flag; nothing plays or stops here.
        swich_sound.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                vaziat_sound_Game = getSharedPreferences("vaziat_sound_game", MODE_PRIVATE);
                SharedPreferences.Editor editor = vaziat_sound_Game.edit();
                editor.putBoolean("vaziat_toggle_game", isOn);
                editor.apply();
            }
        });

        // The notification switch only persists its flag, for code elsewhere that reads
        // "vaziat_notification".
        swich_notification.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                swichNnotification = getSharedPreferences("vaziatnotification", MODE_PRIVATE);
                SharedPreferences.Editor editor = swichNnotification.edit();
                editor.putBoolean("vaziat_notification", isOn);
                editor.apply();

            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both level counters are read with a default of 1, and both are written back to 1 if
        // either differs. For example, mLevel 4 and mLevel_g2 1 writes 1 to both and shows the
        // done toast. When both are already 1 or missing, only the informational toast appears.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("Level",
                        MODE_PRIVATE);
                SharedPreferences sharedPreferences_g2 = getSharedPreferences("Level_g2",
                        MODE_PRIVATE);

                if (sharedPreferences.getInt("mLevel",
                        1) != 1 || sharedPreferences_g2.getInt("mLevel_g2",
                        1) != 1) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("mLevel", 1);
                    editor.apply();

                    SharedPreferences.Editor editor_g2 = sharedPreferences_g2.edit();
                    editor_g2.putInt("mLevel_g2", 1);
                    editor_g2.apply();
                    Toast.makeText(SettingActivity.this, "انجام شد", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(SettingActivity.this, "بازی ها در مرحله 1 هستند", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void FindView() {
        swich_notification = findViewById(R.id.swich_notification);
        swich_music = findViewById(R.id.swich_music);
        swich_sound = findViewById(R.id.swich_sound);
        txt_tile_action_bar = findViewById(R.id.txt_tile_action_bar);
        img_back = findViewById(R.id.img_back);
        resetButton = findViewById(R.id.reset_btn);
        recycle_Card = findViewById(R.id.recycle_Card);
        recycle_background = findViewById(R.id.recycle_background);
        recycle_background_back = findViewById(R.id.recycle_background_back);
    }

    /**
     * Does nothing if the folder is absent. Otherwise it makes three passes over one listing and
     * sorts files by a substring of the name: "image_cart" goes to cards, "image_background" to
     * the background list and "paszamine" to the playground list. The stored index is the position
     * in the whole listing, not in the sub-list. For example, a listing of [image_background0.jpg,
     * image_cart0.jpg] gives the card an index of 1. listFiles gives no fixed order, so the
     * indexes can differ between runs.
     */
    private void setAdapterFile(File file) {
        if (file.exists()) {

            allFiles = file.listFiles();
            for (int i = 0; i < allFiles.length; i++) {
                Log.e("allFile", i + "");

                if (allFiles[i].getName().contains("image_cart")) {
                    model.add(new ModelPictures(allFiles[i].getName(), i));
                }

            }

            for (int i = 0; i < allFiles.length; i++) {

                if (allFiles[i].getName().contains("image_background")) {

                    modelBackground.add(new ModelPictures(allFiles[i].getName(), i));
                }
            }
            for (int i = 0; i < allFiles.length; i++) {

                if (allFiles[i].getName().contains("paszamine")) {

                    modelBack.add(new ModelPictures(allFiles[i].getName(), i));
                }
            }

            // Each list gets its own horizontal LinearLayoutManager and adapter, built over the
            // model lists filled above.
            recycle_Card.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapterShowCards = new AdapterShowCards(this, model);
            recycle_Card.setAdapter(adapterShowCards);

            recycle_background.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapterShowBackground = new AdapterShowBackground(this, modelBackground);
            recycle_background.setAdapter(adapterShowBackground);

            recycle_background_back.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapterShowBackgroundBack = new AdapterShowBackgroundBack(this, modelBack);
            recycle_background_back.setAdapter(adapterShowBackgroundBack);
        }
    }

    public void
    Downlod(List<String> URL, String from, String nameFile, String format, Context mContext) {

        // Files go under the app-specific external folder named by from, such as
        // "Image_background" or "musics". mkdir only matters if that folder is still missing.
        String destination = getExternalFilesDir(from).getAbsolutePath();
        Log.e(TAG, destination);
        File file1 = new File(destination);
        if (!file1.exists()) {
            file1.mkdir();
        }

        // Each URL is saved as nameFile + index + format. For example, "image_cart", index 2 and
        // ".jpg" give image_cart2.jpg, and a single sound URL with "gameover" and ".mp3" gives
        // gameover0.mp3. One AsyncTask is started per URL. On Android 3.0 and later, execute()
        // queues them on AsyncTask's serial executor, so they run one after another in call order.
        for (int i = 0; i < URL.size(); i++) {
            final File newfile = new File(destination, nameFile + i + format);


            final String downloadUri = URL.get(i);


            new AsyncTask<Object, Object, String>() {

                @Override
                protected String doInBackground(Object... objects) {
                    try {

                        // The thread policy is relaxed on the worker thread before any network
                        // access is opened here.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        URL url = new URL(downloadUri);

                        // The connection is opened and its length read, but the bytes are copied
                        // from a separate stream opened by url.openStream below.
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        connection.getContentLength();
                        // Both streams are closed however the copy ends.
                        try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                             OutputStream output = new FileOutputStream(newfile)) {

                            // Copies in chunks of up to 1024 bytes, writing only the count
                            // actually read. read returns -1 at end of stream, which ends the
                            // loop.
                            byte data[] = new byte[1024];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }

                            output.flush();
                        }
                    } catch (Exception e) {
                        Log.e("Error: ", downloadUri, e);
                        // a partial file is not kept, and the failure is reported at the end
                        newfile.delete();
                        downloadFailed = true;
                    }
                    // The path is returned even after an exception, so onPostExecute still runs
                    // for each file; downloadFailed tells whether any of them is missing.
                    return newfile.toString();
                }

                @Override
                protected void onPostExecute(String value) {
                    // onPostExecute runs on the main thread, so it can safely dismiss the dialog
                    // and build the lists.
                    Log.d("Downloaded: ", value);

                    // the lose sound is the last file requested, so its arrival ends the download
                    if (value.contains("gameover0.mp3")) {
                        // Only gameover0.mp3 ends the loading. If lose_sound is an empty array,
                        // nothing matches, download_completed stays false and the non-cancelable
                        // loading dialog stays open. A file that failed leaves it false too, so
                        // the splash fetches the theme again, and shows the server error.
                        updateDownloadState(!downloadFailed);
                        alertDialogs_loding.dismiss();
                        if (downloadFailed) {
                            Dialog_server_error(SettingActivity.this, "تایید و بازگشت به صفحه اصلی");
                            return;
                        }

                        // Only the image folder is scanned for the lists; the sounds in "musics"
                        // are read by other screens.
                        File files = new File(getExternalFilesDir("Image_background").getAbsolutePath());
                        setAdapterFile(files);
                    }
                }

            }.execute();

        }
    }

    /**
     * Builds the API with the credentials held in ClassG and requests the config asynchronously.
     * Only the first record of the response is used. A successful response leads either to a fresh
     * download or straight to the local lists; any other outcome shows the server error dialog.
     */
    public void getConfig() {

        api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);

        Call<ModelArrayConfig> call = api.getALLConfig();
        call.enqueue(new Callback<ModelArrayConfig>() {
            @Override
            public void onResponse(Call<ModelArrayConfig> call, Response<ModelArrayConfig> response) {

                if (response.isSuccessful()) {

                    // Every image and sound field holds a JSON array as text and is parsed below.
                    // last_update is compared with the stored version to decide whether to
                    // download again.
                    String cardBackground = response.body().getRecords().get(0).getCardBackground();
                    String playground = response.body().getRecords().get(0).getPlayground();
                    String start_sound = response.body().getRecords().get(0).getStartSound();
                    String game_sound = response.body().getRecords().get(0).getGameSound();
                    String card_sound = response.body().getRecords().get(0).getCardSound();
                    String win_sound = response.body().getRecords().get(0).getWinSound();
                    String lose_sound = response.body().getRecords().get(0).getLoseSound();
                    String background = response.body().getRecords().get(0).getBackground();
                    String last_update = response.body().getRecords().get(0).getUpdatedAt();


                    SplashActivity.updateConfig = getSharedPreferences("update_config", MODE_PRIVATE);
                    String lastVersion = SplashActivity.updateConfig.getString("update_version", null);

                    // A changed update time means a new theme. The download is marked incomplete
                    // and the new time is stored before any file is fetched, so an interrupted
                    // download is never recorded as complete.
                    if (!lastVersion.equals(last_update)) {
                        updateDownloadState(false);

                        SharedPreferences.Editor editor = SplashActivity.updateConfig.edit();
                        editor.putString("update_version", last_update);
                        editor.apply();
                        // The loading dialog must exist before Downlod starts, because
                        // onPostExecute dismisses it.
                        Dialog_loading(SettingActivity.this);

                        // Both theme folders are cleared so that files from an older theme cannot
                        // linger. For example, if the old theme had 5 cards and the new one has 3,
                        // image_cart3.jpg and image_cart4.jpg would otherwise still be listed.
                        File file = new File(getExternalFilesDir("Image_background").getAbsolutePath());
                        File file_musc = new File(getExternalFilesDir("musics").getAbsolutePath());
                        deleteDirectory(file);
                        deleteDirectory(file_musc);
                        // card images

                        try {
                            // Image arrays hold plain path strings, and each is prefixed with
                            // ClassG.pre_server. An empty array downloads nothing. A parse error
                            // is only printed, and the remaining categories still run.
                            JSONArray jsonArray = new JSONArray(cardBackground);
                            if (jsonArray.length() > 0) {

                                List<String> list_bg_card = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String download_link = jsonArray.getString(i);
                                    list_bg_card.add(ClassG.pre_server + download_link);
                                }
                                Downlod(list_bg_card, "Image_background", "image_cart", ".jpg", SettingActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // playground images
                        try {
                            JSONArray jsonArray = new JSONArray(playground);
                            if (jsonArray.length() > 0) {
                                List<String> list_bg_back = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String download_link = jsonArray.getString(i);
                                    list_bg_back.add(ClassG.pre_server + download_link);
                                }
                                Downlod(list_bg_back, "Image_background", "image_background", ".jpg", SettingActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // background images
                        try {
                            JSONArray jsonArray = new JSONArray(background);
                            if (jsonArray.length() > 0) {
                                List<String> list_back = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String download_link = jsonArray.getString(i);
                                    list_back.add(ClassG.pre_server + download_link);

                                }
                                Downlod(list_back, "Image_background", "paszamine", ".jpg", SettingActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // start sound
                        try {
                            // Sound arrays hold objects, and only the first one's "download_link"
                            // is used, so each sound yields a single file, here test_cbr0.mp3.
                            JSONArray jsonArray = new JSONArray(start_sound);
                            if (jsonArray.length() > 0) {
                                List<String> list = new ArrayList<>();
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String download_link = jsonObject.getString("download_link");
                                list.add(ClassG.pre_server + download_link);
                                Downlod(list, "musics", "test_cbr", ".mp3", SettingActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // game sound
                        try {
                            // Game music is saved as playgame0.mp3 in "musics".
                            JSONArray jsonArray = new JSONArray(game_sound);
                            if (jsonArray.length() > 0) {
                                List<String> list = new ArrayList<>();
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String download_link = jsonObject.getString("download_link");
                                list.add(ClassG.pre_server + download_link);
                                Downlod(list, "musics", "playgame", ".mp3", SettingActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // card sound
                        try {
                            // The card sound is saved as papear0.mp3.
                            JSONArray jsonArray = new JSONArray(card_sound);
                            if (jsonArray.length() > 0) {
                                List<String> list = new ArrayList<>();
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String download_link = jsonObject.getString("download_link");
                                list.add(ClassG.pre_server + download_link);
                                Downlod(list, "musics", "papear", ".mp3", SettingActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // win sound
                        try {
                            // The win sound is saved as win0.mp3.
                            JSONArray jsonArray = new JSONArray(win_sound);
                            if (jsonArray.length() > 0) {
                                List<String> list = new ArrayList<>();
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String download_link = jsonObject.getString("download_link");

                                list.add(ClassG.pre_server + download_link);
                                Downlod(list, "musics", "win", ".mp3", SettingActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // lose sound
                        try {
                            // This request is started last, and the file it produces,
                            // gameover0.mp3, is the one onPostExecute waits for.
                            JSONArray jsonArray = new JSONArray(lose_sound);
                            if (jsonArray.length() > 0) {
                                List<String> list = new ArrayList<>();
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String download_link = jsonObject.getString("download_link");
                                list.add(ClassG.pre_server + download_link);
                                Downlod(list, "musics", "gameover", ".mp3", SettingActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // With an unchanged update time, nothing is downloaded and the lists are
                        // built from the files already on disk.
                        File files = new File(getExternalFilesDir("Image_background").getAbsolutePath());
                        setAdapterFile(files);

                    }
                } else {
                    // An HTTP error status ends here. Network and conversion failures reach
                    // onFailure instead, and both outcomes lead to the same dialog, which closes
                    // the screen.
                    Dialog_server_error(SettingActivity.this, "تایید و بازگشت به صفحه اصلی");
                }
            }

            @Override
            public void onFailure(Call<ModelArrayConfig> call, Throwable t) {
                Dialog_server_error(SettingActivity.this, "تایید و بازگشت به صفحه اصلی");
            }
        });
    }

    /**
     * A non-cancelable dialog shown when there is no network. Cancel closes the screen, and retry
     * checks the connection again. Its width is set after show() to 90% of the display width, for
     * example 972 px on a 1080 px wide screen.
     */
    public void Dialog_check_internet(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_dialog_check_interner, null);
        AlertDialog.Builder alerDilog = new AlertDialog.Builder(context);
        alerDilog.setView(v);
        alerDilog.setCancelable(false);
        TextView btnTryAgain = v.findViewById(R.id.btn_tryAgain);
        TextView btnCancle = v.findViewById(R.id.btn_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        alertDialog_checkNet = alerDilog.create();
        alertDialog_checkNet.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = alertDialog_checkNet.getWindow().getAttributes();
        alertDialog_checkNet.getWindow().setAttributes(lp);
        alertDialog_checkNet.setCancelable(false);
        alertDialog_checkNet.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));

        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a connection, the dialog closes and getConfig fills the lists.
                if (StartActivity.ConnectivityHelper.isConnectedToNetwork(SettingActivity.this)) {
                    alertDialog_checkNet.dismiss();
                    getConfig();

                } else {
                    Toast.makeText(SettingActivity.this, "اتصال اینترنت خود را بررسی کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog_checkNet.show();

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        alertDialog_checkNet.getWindow().setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * A non-cancelable error dialog whose single button shows massg and, when pressed, both
     * dismisses the dialog and finishes the activity. It is skipped if the activity is already
     * finishing, which can happen because the callbacks arrive later. Its width is 70% of the
     * display width, for example 756 px on a 1080 px wide screen.
     */
    public void Dialog_server_error(Context context , String massg) {

        View v = LayoutInflater.from(context).inflate(R.layout.layou_dialog_errore_server , null);
        AlertDialog.Builder alerDilog = new AlertDialog.Builder(context);
        alerDilog.setView(v);
        alerDilog.setCancelable(false);

        alertDialogs_server_error = alerDilog.create();
        alertDialogs_server_error.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = alertDialogs_server_error.getWindow().getAttributes();
        alertDialogs_server_error.getWindow().setAttributes(lp);
        alertDialogs_server_error.setCancelable(false);

        alertDialogs_server_error.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));
        if (!((Activity) context).isFinishing()) {
            //show dialog
            alertDialogs_server_error.show();
        }


        TextView btn_close = v.findViewById(R.id.btn_close);
        btn_close.setText(massg);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * The builder is made cancelable, but setCancelable(false) on the created dialog overrides it,
     * so only onPostExecute can close it. Its width is 40% of the display width, for example 432
     * px on a 1080 px wide screen.
     */
    void Dialog_loading(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_dialog_loding, null);
        AlertDialog.Builder alerDilog = new AlertDialog.Builder(context);
        alerDilog.setView(v);
        alerDilog.setCancelable(true);
        alertDialogs_loding = alerDilog.create();
        TextView txt = v.findViewById(R.id.txt_load);
        txt.setText("در حال دانلود تم برنامه");
        alertDialogs_loding.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        alertDialogs_loding.setCancelable(false);
        WindowManager.LayoutParams lp = alertDialogs_loding.getWindow().getAttributes();
        alertDialogs_loding.getWindow().setAttributes(lp);
        alertDialogs_loding.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));
        //show dialog
        alertDialogs_loding.show();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        alertDialogs_loding.getWindow().setLayout((int) (width * 0.4), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            mediaPlayerGame.stop();
            finish();
            super.onBackPressed();
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onResume() {
        // Resumes the shared music when the screen returns. Once the music switch has released the
        // player, start() throws an IllegalStateException, which the catch swallows.
        super.onResume();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        // Pauses the shared music while the screen is hidden, swallowing errors from a released
        // player in the same way.
        super.onPause();
        try {
            if (mediaPlayer != null)
                mediaPlayer.pause();
        } catch (Exception e) {

        }
    }

    /**
     * Writes download_completed into "Firs_Enter". getConfig writes false when a new theme starts
     * downloading, and onPostExecute writes !downloadFailed when gameover0.mp3 arrives.
     */
    private void updateDownloadState(boolean state) {
        cashFirst = getSharedPreferences("Firs_Enter", MODE_PRIVATE);
        SharedPreferences.Editor editor = cashFirst.edit();
        editor.putBoolean("download_completed", state);
        editor.apply();
    }


}
