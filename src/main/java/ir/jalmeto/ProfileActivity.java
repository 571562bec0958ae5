package ir.jalmeto;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {

    public static SharedPreferences nameUser;
}
