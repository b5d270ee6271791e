package com.valretix.common.utils;

/**
 * Cached config texts of the ad layer, kept in SharedPrefs.
 */
public final class LocalStorage {
    private LocalStorage() {
    }

    public static String getString(String key) {
        return SharedPrefs.getString(key, null);
    }

    public static void putString(String key, String value) {
        SharedPrefs.putString(key, value);
    }
}
