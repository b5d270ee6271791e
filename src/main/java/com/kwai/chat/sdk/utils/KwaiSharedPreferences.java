/*
 * Reads and writes string and int settings in one private SharedPreferences file named
 * "imbase_kvt"; obtain also lets callers open any other file by name and mode. The setters use
 * apply, which updates the in-memory values at once and writes them to disk in the background.
 */
package com.kwai.chat.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KwaiSharedPreferences {
    private static final String DEFAULT_SP_NAME = "imbase_kvt";
    private static final int DEFAULT_SP_MODE = Context.MODE_PRIVATE;

    public static SharedPreferences obtain(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static String getSettingString(Context context, String key, String def) {
        return obtain(context, DEFAULT_SP_NAME, DEFAULT_SP_MODE).getString(key, def);
    }

    public static void setSettingString(Context context, String key, String value) {
        obtain(context, DEFAULT_SP_NAME, DEFAULT_SP_MODE).edit().putString(key, value).apply();
    }

    public static int getSettingInt(Context context, String key, int def) {
        return obtain(context, DEFAULT_SP_NAME, DEFAULT_SP_MODE).getInt(key, def);
    }

    public static void setSettingInt(Context context, String key, int value) {
        obtain(context, DEFAULT_SP_NAME, DEFAULT_SP_MODE).edit().putInt(key, value).apply();
    }
}
