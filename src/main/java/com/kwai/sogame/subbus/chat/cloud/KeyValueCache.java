package com.kwai.sogame.subbus.chat.cloud;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory map from a GIF's url to the url of its second (smaller) rendition, filled when a GIF
 * is loaded from the picker and read when a GIF bubble is shown.
 */
public final class KeyValueCache {

    private static final ConcurrentHashMap<String, String> CACHE = new ConcurrentHashMap<>();

    private KeyValueCache() {
    }

    public static void put(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        CACHE.put(key, value);
    }

    /** The stored value, or null. */
    public static String get(String key) {
        return TextUtils.isEmpty(key) ? null : CACHE.get(key);
    }
}
