package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tray's TrayPreferences, which is not served: only the members that the app calls.
 * Each module's values are stored for real in the framework's SharedPreferences, one file per
 * module; the version is not used.
 */
public class TrayPreferences {

    private final SharedPreferences mPreferences;

    public TrayPreferences(Context context, String module, int version) {
        mPreferences = context.getSharedPreferences(module, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean put(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean put(String key, int value) {
        return mPreferences.edit().putInt(key, value).commit();
    }

    public boolean put(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }
}
