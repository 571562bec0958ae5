/*
 * Fetches the backend config and shows its about-us text, and offers a button that shares an
 * invitation text through the system chooser. onCreate wires the views, then calls getConfig at
 * once when a network is there. Without a network it shows the offline dialog, whose try-again
 * runs getConfig once a network is found. getConfig fills txt_about_us from the reply, and a
 * failed call or an unsuccessful reply shows the server-error dialog, whose button closes the
 * screen.
 */
package ir.jalmeto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.jalmeto.Model.ModelArrayConfig;
import ir.jalmeto.Retrofit.Api;
import ir.jalmeto.Retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The config's about-us text, and a button that sends the app to friends.
 */
public class AboutUsActivity extends AppCompatActivity {
    /**
     * Found in onCreate before getConfig runs, because the reply's callback writes straight into
     * it.
     */
    TextView txt_about_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));

        ((TextView) findViewById(R.id.txt_tile_action_bar)).setText("درباره ما");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        txt_about_us = findViewById(R.id.txt_about_us);
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            // ACTION_SEND with the text/plain type lets any app that takes plain text receive the
            // invitation, and createChooser makes the system ask each time instead of using a
            // default app.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, "بازی کارتی جلمتو را نصب کن و با کلمات فارسی و عربی زنجیره بساز!");
            startActivity(Intent.createChooser(send, "ارسال برنامه برای دوستان"));
        });
        if (StartActivity.ConnectivityHelper.isConnectedToNetwork(this)) {
            getConfig();
        } else {
            Dialogs.checkInternet(this, this::getConfig);
        }
    }

    public void getConfig() {
        // A new service is built for each call, carrying ClassG's user and password as basic auth.
        Api api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
        api.getALLConfig().enqueue(new Callback<ModelArrayConfig>() {
            @Override
            public void onResponse(Call<ModelArrayConfig> call, Response<ModelArrayConfig> response) {
                if (response.isSuccessful()) {
                    // Only the first config record is read, even if the reply holds more.
                    txt_about_us.setText(response.body().getRecords().get(0).getAboutUsText());
                } else {
                    Dialogs.serverError(AboutUsActivity.this, "تایید و بازگشت به صفحه اصلی");
                }
            }

            @Override
            public void onFailure(Call<ModelArrayConfig> call, Throwable t) {
                Dialogs.serverError(AboutUsActivity.this, "تایید و بازگشت به صفحه اصلی");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump take part in inflating this screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
