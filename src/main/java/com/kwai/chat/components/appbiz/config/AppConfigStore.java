package com.kwai.chat.components.appbiz.config;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;

/**
 * The app's small settings by key, kept in the key-value store through {@link PreferenceKvtBiz}.
 */
public class AppConfigStore {

    public static String getString(String key, String defValue) {
        return PreferenceKvtBiz.getSettingString(key, defValue);
    }

    public static void putString(String key, String value) {
        PreferenceKvtBiz.setSettingString(key, value);
    }

    public static String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putValue(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceKvtBiz.getSettingBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceKvtBiz.setSettingBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceKvtBiz.getSettingInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceKvtBiz.setSettingInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return PreferenceKvtBiz.getSettingLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        PreferenceKvtBiz.setSettingLong(key, value);
    }

    public static int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }
}
