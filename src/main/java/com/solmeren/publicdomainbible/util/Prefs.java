package com.solmeren.publicdomainbible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's settings, kept in its default shared preferences. The preferences object is held per
 * context until release is called for it or the context is let go.
 */
public class Prefs {

    private static final Map<Context, SharedPreferences> preferences = new WeakHashMap<>();

    private static synchronized SharedPreferences get(Context context) {
        SharedPreferences sharedPreferences = preferences.get(context);
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.put(context, sharedPreferences);
        }
        return sharedPreferences;
    }

    public static synchronized void release(Context context) {
        preferences.remove(context);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).commit();
    }

    public static void setLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).commit();
    }

    public static boolean shouldShowAnimations(Context context) {
        return getBoolean(context, "SHOW_ANIMATIONS", true);
    }

    /**
     * The store's answer, written by BillingManager: true until the remove-ads product is bought.
     */
    public static boolean isFreeApp(Context context) {
        return getBoolean(context, "IS_FREE_APP", true);
    }

    public static boolean isLoggedIn(Context context) {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public static String getInstallDateMessage(Context context) {
        return "Data Instala\u00e7\u00e3o: " + getString(context, "DATA_INSTALACAO", "*");
    }
}
