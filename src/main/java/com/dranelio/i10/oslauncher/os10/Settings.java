/*
 * Every getter reads the settings file afresh and every setter writes with apply, which updates
 * memory at once and disk in the background, so a read right after a write sees the new value.
 * Each default answers for a key that was never written.
 */
package com.dranelio.i10.oslauncher.os10;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's stored settings, read and written through static calls on one SharedPreferences
 * file. The lock screen and passcode start off, sound and vibration on.
 */
public class Settings {

    /**
     * Looked up on each call. The platform caches a SharedPreferences object per name, so no field
     * needs to be kept in sync.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static void putBoolean(String key, boolean value, Context context) {
        // apply reports no failure; later reads in this process see the value at once.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getLockscreen(Context context) {
        return preferences(context).getBoolean("lockscreen", false);
    }

    public static void setLockscreen(boolean enabled, Context context) {
        putBoolean("lockscreen", enabled, context);
    }

    public static boolean getSound(Context context) {
        return preferences(context).getBoolean("sound", true);
    }

    public static void setSound(boolean enabled, Context context) {
        putBoolean("sound", enabled, context);
    }

    public static boolean getVibrate(Context context) {
        return preferences(context).getBoolean("vibrate", true);
    }

    public static void setVibrate(boolean enabled, Context context) {
        putBoolean("vibrate", enabled, context);
    }

    public static boolean getPasscode(Context context) {
        return preferences(context).getBoolean("passcode", false);
    }

    public static void setPasscode(boolean enabled, Context context) {
        putBoolean("passcode", enabled, context);
    }

    public static String getPassword(Context context) {
        // An empty string means no password has been stored yet. ChangePasswordActivityTest
        // expects it to stay empty after a mismatched second round.
        return preferences(context).getString("password", "");
    }

    public static void setPassword(String password, Context context) {
        preferences(context).edit().putString("password", password).apply();
    }

    /**
     * The folder that holds Constants.DEFAULT_IMAGE_NAME, or null while no background was picked.
     */
    public static String getBackgroundImagePath(Context context) {
        // HomeActivity.onResume tests for this null to go straight to the bundled wallpaper.
        return preferences(context).getString(Constants.BACKGROUND_KEY, null);
    }

    public static void setBackgroundImagePath(String path, Context context) {
        preferences(context).edit().putString(Constants.BACKGROUND_KEY, path).apply();
    }

    /**
     * Index of the home pager's page animation, 0 being the plain slide.
     */
    public static int getViewPagerStyle(Context context) {
        // HomeActivity uses this as an index into its three transformers, so only 0 to 2 may be
        // stored.
        return preferences(context).getInt("view_pager_style", 0);
    }

    public static void setViewPagerStyle(int style, Context context) {
        preferences(context).edit().putInt("view_pager_style", style).apply();
    }
}
