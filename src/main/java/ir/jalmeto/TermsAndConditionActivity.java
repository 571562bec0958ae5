/*
 * Shows the terms text taken from the first record returned by the config API, with a back button
 * and a title set in code. onCreate checks connectivity first: when online it calls getConfig at
 * once, and when offline it opens the check-internet dialog, whose retry calls getConfig and whose
 * cancel closes the screen. A failed request opens a server-error dialog whose only button also
 * closes the screen. The shared music player from SettingActivity is resumed and paused along with
 * this screen.
 */
package ir.jalmeto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.jalmeto.Model.ModelArrayConfig;
import ir.jalmeto.Retrofit.Api;
import ir.jalmeto.Retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsAndConditionActivity extends AppCompatActivity {


    TextView txt_terms_content , txt_tile_action_bar;
    ImageView img_back;

    AlertDialog  alertDialog_checkNet ;
    AlertDialog alertDialogs_server_error;

    Api api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);


        // setStatusBarColor exists only from Lollipop on, and the window must draw system bar
        // backgrounds for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));
        }


        // Views are looked up before the listener and title lines use them.
        FindView();
        onClick();

        txt_tile_action_bar.setText("قوانین و مقررات");

        // When offline, no request is made and the check-internet dialog is shown instead; its
        // try-again button sends the request once a connection is found.
        if (StartActivity.ConnectivityHelper.isConnectedToNetwork(TermsAndConditionActivity.this)){
            getConfig();

        }else {
            Dialog_check_internet(TermsAndConditionActivity.this);

        }
    }

    private void onClick() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the normal back handling and then finish, so the screen closes.
                TermsAndConditionActivity.this.onBackPressed();
                finish();

            }
        });
    }

    private void FindView(){
        txt_tile_action_bar = findViewById(R.id.txt_tile_action_bar);
        img_back = findViewById(R.id.img_back);
        txt_terms_content= findViewById(R.id.terms_content_tv);
    }

    public void getConfig() {

        // A new service with the ClassG basic credentials is built on each call, including each
        // successful retry.
        api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
        Call<ModelArrayConfig> responseData = api.getALLConfig();
        responseData.enqueue(new Callback<ModelArrayConfig>() {
            @Override
            public void onResponse(Call<ModelArrayConfig> callArray, Response<ModelArrayConfig> response) {
                // Only a successful HTTP status fills the text, using the first record. Any other
                // status leaves the view as it is and opens no dialog, since only onFailure opens
                // one.
                if (response.isSuccessful()) {

                    String termText = response.body().getRecords().get(0).getTermText();
                    txt_terms_content.setText(termText);
                }
            }

            @Override
            public void onFailure(Call<ModelArrayConfig> callArray, Throwable t) {

                // Reached on network errors or failures while processing the response; the
                // dialog's button then finishes this activity.
                Dialog_server_error(TermsAndConditionActivity.this, "تایید و بازگشت به صفحه اصلی");

            }
        });
    }

    /**
     * Builds a non-cancelable dialog whose button text comes from the caller. The context must be
     * an Activity because it is cast below.
     */
    public void Dialog_server_error(final Context context, String TxtServerDialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.layou_dialog_errore_server, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);


        alertDialogs_server_error = builder.create();
        alertDialogs_server_error.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = alertDialogs_server_error.getWindow().getAttributes();
        alertDialogs_server_error.getWindow().setAttributes(params);
        alertDialogs_server_error.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));

        Activity activity = (Activity) context;
        // The callback can arrive after the user has left, so the dialog is not shown once the
        // activity is finishing.
        if (!activity.isFinishing()) {
            alertDialogs_server_error.show();
        }

        TextView btn_close = view.findViewById(R.id.btn_close);
        btn_close.setText(TxtServerDialog);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogs_server_error.dismiss();
                // Closing the dialog also finishes the activity.
                finish();


            }
        });

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The width is 70% of the display, for example 756 px on a 1080 px wide screen, and the
        // height fits the content.
        alertDialogs_server_error.getWindow().setLayout((int) (width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a non-cancelable dialog with retry and cancel buttons. The buttons are wired before
     * the dialog is created because their handlers read alertDialog_checkNet only when tapped.
     */
    public void Dialog_check_internet(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_check_interner, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);


        TextView btn_tryAgain = view.findViewById(R.id.btn_tryAgain);
        TextView btn_cancle = view.findViewById(R.id.btn_cancle);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog_checkNet.dismiss();
                // Cancel gives up on loading and closes the screen.
                finish();
            }
        });

        alertDialog_checkNet = builder.create();
        alertDialog_checkNet.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = alertDialog_checkNet.getWindow().getAttributes();
        alertDialog_checkNet.getWindow().setAttributes(params);
        alertDialog_checkNet.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_linear_white));

        btn_tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once a connection is found this closes the dialog and loads the terms text.
                if (StartActivity.ConnectivityHelper.isConnectedToNetwork(TermsAndConditionActivity.this)){
                    alertDialog_checkNet.dismiss();
                    getConfig();
                }else {
                    Toast.makeText(TermsAndConditionActivity.this, "اتصال اینترنت خود را بررسی کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog_checkNet.show();

        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The width is 90% of the display, for example 972 px on a 1080 px wide screen.
        alertDialog_checkNet.getWindow().setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The player is a static field of SettingActivity. It resumes here and pauses in onPause,
        // so playback follows this screen's time in the foreground.
        if (SettingActivity.mediaPlayer!=null){
            SettingActivity.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SettingActivity.mediaPlayer!=null){
            SettingActivity.mediaPlayer.pause();
        }
    }
}
