package com.kwai.chat.kwailink.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

/**
 * The link's own settings that outlive the process, kept in one preference file of the link's
 * context.
 */
final class ConfigPrefs {

    private static final String PREF_FILE_NAME = "kwailink_config";

    private ConfigPrefs() {
    }

    private static SharedPreferences prefs() {
        return KwaiLinkGlobal.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
