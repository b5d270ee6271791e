package com.kwad.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): JSON puts that skip a failing key.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a key is never null here; nothing to do
        }
    }

    public static void putValue(JSONObject json, String key, int value) {
        putValue(json, key, (Object) value);
    }

    public static void putValue(JSONObject json, String key, long value) {
        putValue(json, key, (Object) value);
    }
}
