package com.valretix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valretix.core.SdkContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad layer's key-value store: the "valretix_ads" preferences once ValretixAds.init has set the
 * context, an in-memory map before that.
 */
public final class SharedPrefs {
    static final String NAME = "valretix_ads";
    private static final Map<String, String> MEMORY = new HashMap<>();

    private SharedPrefs() {
    }

    private static SharedPreferences prefs() {
        Context context = SdkContext.appContext;
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            synchronized (MEMORY) {
                String value = MEMORY.get(key);
                return value == null ? defaultValue : value;
            }
        }
        return prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            synchronized (MEMORY) {
                MEMORY.put(key, value);
            }
            return;
        }
        prefs.edit().putString(key, value).apply();
    }
}
