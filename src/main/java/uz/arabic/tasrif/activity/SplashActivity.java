package uz.arabic.tasrif.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uz.arabic.tasrif.helper.Preferences;

/**
 * Launcher. Reads the stored night mode into isNightMode before any BaseActivity is created (its
 * static block reads the flag once), then opens the home screen. It does not extend BaseActivity,
 * so that class is not loaded before the flag is set.
 */
public class SplashActivity extends AppCompatActivity {

    public static boolean isNightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNightMode = Preferences.getInstance(getApplicationContext()).isNightMode();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
