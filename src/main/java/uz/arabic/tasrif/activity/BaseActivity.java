/*
 * Base for the app's activities: its static block fixes the night mode from
 * SplashActivity.isNightMode, creation plays a right-to-left transition, pausing plays the reverse
 * one, and sInstance points at the newest live instance.
 */
package uz.arabic.tasrif.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import uz.arabic.tasrif.R;

/**
 * Adds shared page-transition animations, and records the most recently created activity in
 * sInstance until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final int RELOAD_CATEGORY = 1;
    public static final int OBJECTS = 2;
    public static final int DETAIL = 3;
    private String languageCode;

    /**
     * A static initializer runs once, when the class is first loaded, so later changes to
     * SplashActivity.isNightMode are not applied here.
     */
    static
    {
        AppCompatDelegate.setDefaultNightMode( SplashActivity.isNightMode? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static BaseActivity sInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_open_from_right_to_left, R.anim.activity_close_from_right_to_left);



        sInstance = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this activity, so destroying an older
        // activity does not erase a newer one.
        if (sInstance == this) {
            sInstance = null;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();

        // Runs when leaving a screen, so the backward-direction animation plays.
        overridePendingTransition(R.anim.activity_open_from_left_to_right, R.anim.activity_close_from_left_to_right);
    }
}
