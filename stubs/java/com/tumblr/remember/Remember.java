// Stand-in for the Remember preferences library: static key/value access over one SharedPreferences file.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

public class Remember {
    private static SharedPreferences prefs;

    public static void init(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public static String getString(String key, String fallback) { return prefs.getString(key, fallback); }

    public static void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    public static int getInt(String key, int fallback) { return prefs.getInt(key, fallback); }

    public static void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    public static boolean getBoolean(String key, boolean fallback) { return prefs.getBoolean(key, fallback); }
}
