package com.kwai.chat.components.clogic;

/**
 * The app's default preferences, under the names without the suffix too; all go to
 * {@link AppSharedPrefs}.
 */
public class PrefsHelper extends AppSharedPrefs {

    public static String getString(String key, String defaultVal) {
        return getString2(key, defaultVal);
    }

    public static void putString(String key, String value) {
        putString2(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return getBoolean2(key, defaultVal);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public static int getInt(String key, int defaultVal) {
        return getInt2(key, defaultVal);
    }

    public static void putInt(String key, int value) {
        putInt2(key, value);
    }

    public static long getLong(String key, long defaultVal) {
        return getLong2(key, defaultVal);
    }

    public static void putLong(String key, long value) {
        putLong2(key, value);
    }

    public static void removeKey(String key) {
        remove2(key);
    }

    public static String dumpPreferences() {
        return dump();
    }
}
