/*
 * Registers the player or lets them in as a guest, then opens StartActivity and closes itself.
 * register sends the trimmed name and phone to the server with the shared basic-auth credentials.
 * A successful reply with a body stores the phone, the returned user id and guest false in
 * login_info, and the name in Name_User, before moving on. Without a network the offline dialog's
 * try-again calls register again with the fields as they are then. A failed call or any other
 * reply shows the server-error dialog, which closes the screen.
 */
package ir.jalmeto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.jalmeto.Model.model_api.ModelUserApi;
import ir.jalmeto.Retrofit.Api;
import ir.jalmeto.Retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates the player's user on the server from a name and a phone number, or lets the player in
 * as a guest. Either way StartActivity opens next.
 */
public class RegisterActivity extends AppCompatActivity {

    /** "login_info": phone_user, id (the server's user id) and guest. */
    public static SharedPreferences login;
    EditText edt_name, edt_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_status_bar));

        ((TextView) findViewById(R.id.txt_tile_action_bar)).setText("ثبت نام");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        edt_name = findViewById(R.id.edt_name);
        edt_phone = findViewById(R.id.edt_phone);
        findViewById(R.id.btn_register).setOnClickListener(v -> register());
        // A guest only sets guest to true; any phone and id saved before are left as they were.
        findViewById(R.id.btn_guest).setOnClickListener(v -> {
            login = getSharedPreferences("login_info", MODE_PRIVATE);
            login.edit().putBoolean("guest", true).apply();
            openStart();
        });
    }

    private void register() {
        // Both values are trimmed, so a field holding only spaces counts as empty.
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        if (name.isEmpty() || phone.isEmpty()) {
            Toast.makeText(this, "لطفا نام و شماره تلفن را وارد کنید.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StartActivity.ConnectivityHelper.isConnectedToNetwork(this)) {
            Dialogs.checkInternet(this, this::register);
            return;
        }
        Api api = RetrofitClient.createService(Api.class, ClassG.api_user, ClassG.api_password);
        // This constructor leaves score and level null, so only the name and phone are sent.
        api.RegisterUser(new ModelUserApi(name, phone)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // A successful reply without a body takes the error path as well.
                if (response.isSuccessful() && response.body() != null) {
                    login = getSharedPreferences("login_info", MODE_PRIVATE);
                    // The body is the server's user id, kept as id next to the phone.
                    login.edit().putString("phone_user", phone).putInt("id", response.body())
                            .putBoolean("guest", false).apply();
                    ProfileActivity.nameUser = getSharedPreferences("Name_User", MODE_PRIVATE);
                    ProfileActivity.nameUser.edit().putString("name", name).apply();
                    openStart();
                } else {
                    Dialogs.serverError(RegisterActivity.this, "تایید و بازگشت");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Dialogs.serverError(RegisterActivity.this, "تایید و بازگشت");
            }
        });
    }

    /**
     * Finishing here means back from StartActivity does not return to the form.
     */
    private void openStart() {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
