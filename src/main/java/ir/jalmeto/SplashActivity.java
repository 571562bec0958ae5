/*
 * Shows a splash screen and, on a launch where the "download_completed" flag in the "Firs_Enter"
 * preferences is not set, fetches the theme config from the server and downloads its images and
 * sounds into app-specific folders. Each image or sound link becomes its own background task, and
 * all of them share the downloadFailed field. When the task for the file "gameover0.mp3" ends, the
 * activity does one of two things: if any task failed, it shows the server-error dialog; otherwise
 * it marks the download complete, stores the first card, background and back image paths in
 * preferences the adapters read, and opens the registration or start screen. On later launches it
 * skips the download and moves on after three seconds, choosing the next screen by the "firstTime"
 * flag.
 */
package ir.jalmeto;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.jalmeto.Adapter.AdapterShowBackground;
import ir.jalmeto.Adapter.AdapterShowBackgroundBack;
import ir.jalmeto.Adapter.AdapterShowCards;
import ir.jalmeto.Model.ModelArrayConfig;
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    public static final int progress_bar_type = 0;
    Api api;
    /**
     * Computed by MainActivity.isDark from the first card image, and stored with that image's path
     * under "is_dark".
     */
    boolean isDark;
    /**
     * Overwritten by each request that Downlodx enqueues, so it holds only the id of the last one.
     */
    long downloadID;
    TextView txt_version, txt_onvan_splash;
    public static int count;
    /**
     * Static handles to shared preferences: checkFirst is set in onCreate and holds
     * "download_completed" and "firstTime"; updateConfig is set in the config callback and holds
     * the server's update stamp.
     */
    public static SharedPreferences checkFirst, updateConfig;
    AlertDialog alertDialog_checkNet;
    AlertDialog alertDialogs_server_error;
    private ProgressDialog pDialog;
    /** Set when a file of the theme fails to download. */
    boolean downloadFailed;

    /**
     * Chooses between downloading and moving on. With no completed download it calls getConfig
     * when online, or shows the retry dialog when offline. With a completed download it waits
     * three seconds, then opens RegisterActivity if "firstTime" is false and StartActivity if it
     * is true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A permit-all thread policy stops StrictMode from flagging disk or network work done on
        // the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        txt_version = findViewById(R.id.txt_version);

        Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IranNastaliq.ttf");
        Typeface IranTf = Typeface.createFromAsset(getResources().getAssets(), "Fonts/IRANYekanMobileMedium.ttf");
        txt_version.setTypeface(IranTf);
        txt_version.setText(ClassG.AndroidAppVersion);
        // Both flags default to false, so a fresh install takes the download branch.
        checkFirst = getSharedPreferences("Firs_Enter", MODE_PRIVATE);
        boolean firstenter = checkFirst.getBoolean("download_completed", false);

        if (!firstenter) {
            if (StartActivity.ConnectivityHelper.isConnectedToNetwork(SplashActivity.this)) {
                getConfig();
            } else {
                Dialog_check_internet(SplashActivity.this);
            }
        } else {

            if (checkFirst.getBoolean("download_completed", false) == true &&
                    checkFirst.getBoolean("firstTime", false) == false) {
                // The Handler is created on the main thread, so the runnable runs there after 3000
                // ms; finish() removes the splash from the back stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 3000);
            } else {
                if (checkFirst.getBoolean("firstTime", false) == true) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                }
            }
        }

    }

    ///File Download Mmethod To Url
    private String Downlodx(final List<String> URl, String externalStorage, final String nameImage, final String end, Context context) {

        // The time is used only to build the returned path, which is the folder plus
        // Date.toString() plus the extension, not the name of any file this method enqueues.
        Date mytime = new Date();
        final String DirName = getExternalFilesDir(externalStorage).getAbsolutePath();
        Log.e(TAG, DirName);
        File folders = new File(DirName);
        if (!folders.exists()) {
            folders.mkdir();
        }
        // Requests are enqueued only when both storage permissions are already granted. Otherwise
        // the permissions are requested with code 1, and this call enqueues nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {

            try {
                ////Download file from url///////////////////////////////////
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // Each URL gets its own request, titled and named by prefix plus index, so prefix
                // "win" with ".mp3" gives "win0.mp3", "win1.mp3", and so on.
                for (int i = 0; i < URl.size(); i++) {
                    Uri uri = Uri.parse(URl.get(i));
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    StrictMode.ThreadPolicy policy =
                            new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).
                            setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request
                            .VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setVisibleInDownloadsUi(false)
                            .setTitle(nameImage + i)
                            .setDestinationInExternalPublicDir(DirName, nameImage + i + end);
                    downloadID = downloadManager.enqueue(request);

                    Log.d(TAG, "Downlod: " + DirName + "/" + nameImage + i + end);
                }
            } catch (IllegalArgumentException e) {
                // DownloadManager.Request rejects a URI whose scheme is not http or https. Such a
                // link ends the loop, and no later links are enqueued.
                Log.e(TAG, "Line no: 455,Method: downloadFile: Download link is broken");
            }

        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE

                    },
                    1);
        }
        // The returned path is computed the same way whether or not anything was enqueued.
        return folders.getAbsolutePath() + File.separator + mytime + end;
    }

    //////* Get Config Api *//////
    public void getConfig() {

        // Both asset folders are handed to SettingActivity.deleteDirectory before the request is
        // made, so any removal happens before the new downloads write into them.
        File fileDir = new File(getExternalFilesDir("Image_background").getAbsolutePath());
        File fileMusic = new File(getExternalFilesDir("musics").getAbsolutePath());
        SettingActivity.deleteDirectory(fileDir);
        SettingActivity.deleteDirectory(fileMusic);

//////* Retrofit2 *//////
        api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);

        // The client is built with the credentials from ClassG, and the call has no parameters.
        Call<ModelArrayConfig> call = api.getALLConfig();


        // enqueue runs the request off the main thread. Retrofit on Android delivers onResponse
        // and onFailure back on the main thread, which is why the callbacks can show dialogs.
        call.enqueue(new Callback<ModelArrayConfig>() {
            @Override
            public void onResponse(Call<ModelArrayConfig> call, Response<ModelArrayConfig> response) {
                // isSuccessful means an HTTP status in the 2xx range. Any other status goes to the
                // server-error dialog below.
                if (response.isSuccessful()) {


                    // Only the first record of the response is read, and each of its fields is a
                    // string holding a JSON array.
                    String image_cart = response.body().getRecords().get(0).getCardBackground();

                    String image_background = response.body().getRecords().get(0).getPlayground();

                    String music_start = response.body().getRecords().get(0).getStartSound();

                    String music_game = response.body().getRecords().get(0).getGameSound();

                    String music_papear = response.body().getRecords().get(0).getCardSound();

                    String music_win = response.body().getRecords().get(0).getWinSound();

                    String music_gameover = response.body().getRecords().get(0).getLoseSound();

                    String paszamine = response.body().getRecords().get(0).getBackground();

                    String update = response.body().getRecords().get(0).getUpdatedAt();

                    // The server's updatedAt value is kept under "update_version" in the
                    // "update_config" preferences, whatever happens to the downloads.
                    updateConfig = getSharedPreferences("update_config", MODE_PRIVATE);

                    SharedPreferences.Editor editor1 = updateConfig.edit();
                    editor1.putString("update_version", update);
                    editor1.apply();

/////// * Download Image cart *//////

                    try {
                        // Image fields are arrays of relative paths, each prefixed with
                        // ClassG.pre_server. For example, a two-element array yields
                        // image_cart0.jpg and image_cart1.jpg. An empty array starts no download,
                        // and a parse error only skips this group.
                        JSONArray jArray = new JSONArray(image_cart);

                        if (jArray != null && jArray.length() > 0) {
                            List<String> links = new ArrayList<>();

                            for (int i = 0; i < jArray.length(); i++) {

                                String download_link = jArray.getString(i);
                                String link = ClassG.pre_server + download_link;
                                links.add(link);
                            }

                            Downlod(links, "Image_background", "image_cart", ".jpg", SplashActivity.this);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

/////// * Download Image Background *//////


                    try {
                        JSONArray jArray = new JSONArray(image_background);

                        if (jArray != null && jArray.length() > 0) {
                            List<String> links = new ArrayList<>();

                            for (int i = 0; i < jArray.length(); i++) {

                                String download_link = jArray.getString(i);
                                String link = ClassG.pre_server + download_link;
                                links.add(link);

                            }

                            // Background images go into the same Image_background folder as the
                            // cards, told apart by their "image_background" prefix.
                            Downlod(links, "Image_background", "image_background", ".jpg", SplashActivity.this);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

/////// * Download Image Back *//////


                    try {
                        JSONArray jArray = new JSONArray(paszamine);

                        if (jArray != null && jArray.length() > 0) {
                            List<String> links = new ArrayList<>();

                            for (int i = 0; i < jArray.length(); i++) {

                                String download_link = jArray.getString(i);
                                String link = ClassG.pre_server + download_link;
                                links.add(link);

                            }

                            // The third image group is saved with the prefix "paszamine". Its
                            // first file later becomes the main activity's back image.
                            Downlod(links, "Image_background", "paszamine", ".jpg", SplashActivity.this);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

/////// * Download Music start *//////

                    try {

                        // Sound fields are arrays of objects. Only the first element's
                        // "download_link" is used, so each sound yields exactly one file with
                        // index 0.
                        JSONArray jArray = new JSONArray(music_start);

                        if (jArray.length() > 0) {
                            List<String> links = new ArrayList<>();


                            String download_link = jArray.getJSONObject(0).getString("download_link");
                            String link = ClassG.pre_server + download_link;
                            links.add(link);

                            // The start sound is saved as "test_cbr0.mp3" in the musics folder.
                            Downlod(links, "musics", "test_cbr", ".mp3", SplashActivity.this);


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

/////// * Download Music game *//////



                    try {

                        JSONArray jArray = new JSONArray(music_game);

                        if (jArray.length() > 0) {
                            List<String> links = new ArrayList<>();


                            String download_link = jArray.getJSONObject(0).getString("download_link");
                            String link = ClassG.pre_server + download_link;
                            links.add(link);

                            Downlod(links, "musics", "playgame", ".mp3", SplashActivity.this);


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

/////// * Download Music papear *//////



                    try {

                        JSONArray jArray = new JSONArray(music_papear);

                        if (jArray.length() > 0) {
                            List<String> links = new ArrayList<>();


                            String download_link = jArray.getJSONObject(0).getString("download_link");
                            String link = ClassG.pre_server + download_link;
                            links.add(link);

                            Downlod(links, "musics", "papear", ".mp3", SplashActivity.this);


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

/////// * Download Music win *//////




                    try {

                        JSONArray jArray = new JSONArray(music_win);

                        if (jArray.length() > 0) {
                            List<String> links = new ArrayList<>();


                            String download_link = jArray.getJSONObject(0).getString("download_link");
                            String link = ClassG.pre_server + download_link;
                            links.add(link);

                            Downlod(links, "musics", "win", ".mp3", SplashActivity.this);


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

/////// * Download Music gameover *//////




                    try {

                        JSONArray jArray = new JSONArray(music_gameover);

                        if (jArray.length() > 0) {
                            List<String> links = new ArrayList<>();


                            String download_link = jArray.getJSONObject(0).getString("download_link");
                            String link = ClassG.pre_server + download_link;
                            links.add(link);

                            // This sound is queued last, and its file name, "gameover0.mp3", is
                            // the one onPostExecute waits for. If this array is empty or fails to
                            // parse, no task produces that name, so the completion step never
                            // runs.
                            Downlod(links, "musics", "gameover", ".mp3", SplashActivity.this);


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx reply shows the error dialog, whose button closes the splash. No
                    // flags are changed, so the next launch tries again.
                    Dialog_server_error(SplashActivity.this, "تایید و بازگشت به صفحه اصلی");
                }
            }

            @Override
            public void onFailure(Call<ModelArrayConfig> call, Throwable t) {
                // onFailure covers cases where no HTTP response arrived, such as connection errors
                // or a body that could not be converted.
                Log.i(TAG, "onFailure: " + t.getMessage());
                Dialog_server_error(SplashActivity.this, "تایید و بازگشت به صفحه اصلی");


            }
        });

    }


    /**
     * Builds the no-network dialog, which cannot be cancelled. "Try again" re-checks the
     * connection and reruns getConfig only when online; otherwise it shows a toast and keeps the
     * dialog open.
     */
    public void Dialog_check_internet(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_dialog_check_interner, null);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        TextView txt_tryAgain = view.findViewById(R.id.btn_tryAgain);
        TextView txt_close = view.findViewById(R.id.btn_cancle);
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses the dialog. The activity stays on the splash with nothing
                // queued.
                alertDialog_checkNet.dismiss();
            }
        });
        // The field is assigned before any click can happen, so both listeners see the created
        // dialog.
        alertDialog_checkNet = alertDialogBuilder.create();
        alertDialog_checkNet.setCancelable(false);
        alertDialog_checkNet.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams layoutParams = alertDialog_checkNet.getWindow().getAttributes();
        alertDialog_checkNet.getWindow().setAttributes(layoutParams);
        alertDialog_checkNet.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));

        txt_tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (StartActivity.ConnectivityHelper.isConnectedToNetwork(SplashActivity.this)) {
                    alertDialog_checkNet.dismiss();
                    getConfig();
                } else
                    Toast.makeText(SplashActivity.this, "اتصال اینترنت خود را بررسی کنید.", Toast.LENGTH_SHORT).show();

            }
        });

        // The size is set after show() because the dialog's window lays itself out when shown,
        // which would override an earlier setLayout.
        alertDialog_checkNet.show();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // The width is 90% of the screen width, e.g. 1080 px gives 972 px; the height wraps the
        // content.
        alertDialog_checkNet.getWindow().setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds and shows the server-error dialog, with str as the button text. Each call makes a new
     * dialog and replaces the field, so the button dismisses the latest one and then finishes the
     * activity.
     */
    public void Dialog_server_error(Context context, String str) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layou_dialog_errore_server, null);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);

        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        alertDialogs_server_error = alertDialogBuilder.create();
        alertDialogs_server_error.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams layoutParams = alertDialogs_server_error.getWindow().getAttributes();
        alertDialogs_server_error.getWindow().setAttributes(layoutParams);
        alertDialogs_server_error.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));

        // A dialog shown for a finishing activity would have no valid window to attach to, so in
        // that case it is created but not shown.
        if (!((Activity) context).isFinishing()) {
            //show dialog
            alertDialogs_server_error.show();
        }

        // The button text and listener are set after show(); the view is already attached, so they
        // still take effect.
        TextView txt_close = view.findViewById(R.id.btn_close);
        txt_close.setText(str);

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogs_server_error.dismiss();
                // Finishing here ends the splash without setting "download_completed", so the next
                // launch fetches again.
                SplashActivity.this.finish();
            }
        });

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // The width is 70% of the screen width, e.g. 1080 px gives 756 px.
        alertDialogs_server_error.getWindow().setLayout((int) (width * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override

    protected void attachBaseContext(Context newBase) {

        // Wrapping the base context makes views inflated by this activity pass through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Starts one AsyncTask per URL and returns at once. Each task copies its URL's bytes to the
     * folder given by externalStorage, naming the file prefix plus index plus extension, and
     * overwrites any file of that name.
     */
    public void Downlod(final List<String> URl, String externalStorage, final String nameImage, final String end, final Context context) {
        // The folder is app-specific external storage, so writing there needs no storage
        // permission from this code.
        final String DirName = getExternalFilesDir(externalStorage).getAbsolutePath();
        Log.e(TAG, DirName);
        File folders = new File(DirName);
        if (!folders.exists()) {
            folders.mkdir();
        }

        for (int i = 0; i < URl.size(); i++) {
            // The File is created per iteration and captured by the task, so each task writes only
            // its own file.
            File newfile = new File(DirName, nameImage + i + end);
            final String downloadUri = URl.get(i);
            // execute() uses AsyncTask's default serial executor, so the tasks run one at a time
            // in the order queued, and the gameover task, queued last in getConfig, finishes after
            // the others.
            new AsyncTask<Object, Object, String>() {


                @Override
                protected String doInBackground(Object... arg0) {
                    try {
                        // This policy applies to the worker thread running this task.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        URL url = new URL(downloadUri);

                        // This first connection is opened and connected, but the copy below reads
                        // from a separate stream opened by url.openStream().
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        // getting file length
                        connection.getContentLength();

                        // input stream to read file - with 8k buffer, and the output stream to
                        // write it; both are closed however the copy ends
                        try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                             OutputStream output = new FileOutputStream(newfile)) {

                            // Data is copied in 1024-byte chunks through an 8192-byte buffered
                            // stream.
                            byte data[] = new byte[1024];

                            int read;
                            // read returns -1 at end of stream. Only the bytes actually read are
                            // written, since the last chunk is usually partial.
                            while ((read = input.read(data)) != -1) {
                                // writing data to file
                                output.write(data, 0, read);
                            }

                            // flushing output
                            output.flush();
                        }

                    } catch (Exception e) {
                        // Any exception, whether malformed URL, network error or file error, ends
                        // up here.
                        Log.e("Error: ", downloadUri, e);
                        // a partial file is not kept, and the failure is reported at the end
                        newfile.delete();
                        // Nothing in this class resets the flag, so once set it stays true for the
                        // rest of this activity instance.
                        downloadFailed = true;
                    }

                    // The path is returned even when the download threw, so onPostExecute still
                    // runs for each file; downloadFailed tells whether any of them is missing.
                    return newfile.toString();
                }


                @Override
                protected void onPostExecute(String imagePath) {
                    // onPostExecute runs on the main thread, so it can write preferences, show
                    // dialogs and start activities.
                    Log.d("Downloaded: ", imagePath);
                    // the last queued file finishing marks the end of the first download
                    if (imagePath.contains("gameover0.mp3")) {
                        // A file that failed leaves the download unfinished, to be fetched again
                        // at the next launch, and shows the server error.
                        if (downloadFailed) {
                            // Returning here leaves "download_completed" false and keeps the
                            // splash under the error dialog.
                            Dialog_server_error(SplashActivity.this, "تایید و بازگشت به صفحه اصلی");
                            return;
                        }
                        // Once this flag is set, later launches skip getConfig and go straight to
                        // the timed hand-off in onCreate.
                        checkFirst.edit().putBoolean("download_completed", true).apply();

                        ///// * cash img cart *//////

                        String imagePaths = new File(getExternalFilesDir("Image_background").getAbsolutePath()) + "/" + "image_cart" + "0" + ".jpg";

                        // Only the card image with index 0 is cached as the selected card.
                        File imageFiles = new File(imagePaths);

                        // The adapter's static preferences handle is assigned here before use, so
                        // it is set even if the adapter has not run yet.
                        AdapterShowCards.cashCard = getSharedPreferences("cash_card", MODE_PRIVATE);

                        SharedPreferences.Editor editor = AdapterShowCards.cashCard.edit();

                        // decodeFile returns null when the file is missing or cannot be decoded.
                        Bitmap bitmapImg = BitmapFactory.decodeFile(imageFiles.getPath());

                        isDark = MainActivity.isDark(bitmapImg);

                        // The card path and its darkness are stored together under "id_card" and
                        // "is_dark".
                        editor.putString("id_card", imagePaths);

                        editor.putBoolean("is_dark", isDark);

                        editor.apply();

                        ///// * cash img Background *//////

                        String imagePath_card = new File(getExternalFilesDir("Image_background").getAbsolutePath()) + "/" + "image_background" + "0" + ".jpg";

                        // The background choice is the first "image_background" file, stored under
                        // "img_background"; no bitmap is decoded for it.
                        AdapterShowBackground.cashBackground = getSharedPreferences("cash_background", MODE_PRIVATE);

                        SharedPreferences.Editor editor1 = AdapterShowBackground.cashBackground.edit();

                        editor1.putString("img_background", imagePath_card);

                        editor1.apply();

                        ///// * cash img back activity main *//////

                        String imagePathback = new File(getExternalFilesDir("Image_background").getAbsolutePath()) + "/" + "paszamine" + "0" + ".jpg";

                        // The back image path, for "paszamine0.jpg", is stored under "img_back" in
                        // the "cash_background_back" preferences.
                        AdapterShowBackgroundBack.cashBackground_back = getSharedPreferences("cash_background_back", MODE_PRIVATE);

                        SharedPreferences.Editor back_editor = AdapterShowBackgroundBack.cashBackground_back.edit();

                        back_editor.putString("img_back", imagePathback);

                        back_editor.apply();

                        // The bitmap was needed only for the darkness check, so its pixel memory
                        // is released once that result is stored.
                        if (bitmapImg != null && !bitmapImg.isRecycled()) {
                            bitmapImg.recycle();
                        }

                        // The next screen is chosen by the same "firstTime" rule as onCreate's
                        // delayed branch, but here it opens without the three-second delay.
                        if (checkFirst.getBoolean("firstTime", false) == false) {
                            Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }.execute();
        }
    }
}
