package ir.jalmeto;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity extends AppCompatActivity {

    public static SharedPreferences login;
}
