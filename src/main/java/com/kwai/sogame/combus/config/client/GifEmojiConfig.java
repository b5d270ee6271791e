package com.kwai.sogame.combus.config.client;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the GIF search service from the server's client configuration (JSON kept in the
 * "client_config" preferences under "gif_emoji"): {"openId", "secret", "apiDomain",
 * "keywords": [...]}. The words in "keywords" trigger GIF suggestions while typing. Until the
 * server sends the part, the app has no GIF service account and no keywords; the API address is
 * the "weshine.api.url" system property (this machine by default).
 */
public class GifEmojiConfig {

    private static final String TAG = "GifEmojiConfig";
    private static final String PREFS_NAME = "client_config";
    private static final String KEY = "gif_emoji";

    private static JSONObject config;
    private static Set<String> keywords;

    public static synchronized void update(String json) {
        try {
            parse(new JSONObject(json));
            AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(KEY, json).apply();
        } catch (JSONException e) {
            Logger.warn(TAG, "invalid gif config " + e.getMessage());
        }
    }

    private static synchronized JSONObject config() {
        if (config == null) {
            String json = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY, null);
            try {
                parse(TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json));
            } catch (JSONException e) {
                parse(new JSONObject());
            }
        }
        return config;
    }

    private static void parse(JSONObject json) {
        Set<String> words = new HashSet<>();
        JSONArray array = json.optJSONArray("keywords");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String word = array.optString(i);
                if (!TextUtils.isEmpty(word)) {
                    words.add(word);
                }
            }
        }
        keywords = words;
        config = json;
    }

    public static String getOpenId() {
        return config().optString("openId", "");
    }

    public static String getSecret() {
        return config().optString("secret", "");
    }

    public static String getApiDomain() {
        return config().optString("apiDomain", System.getProperty("weshine.api.url", "http://127.0.0.1:8080/1.0"));
    }

    /**
     * True when the text is one of the GIF keywords.
     */
    public static synchronized boolean isGifKeyword(String text) {
        config();
        return !TextUtils.isEmpty(text) && keywords.contains(text.trim());
    }

    /**
     * True when the text contains one of the GIF keywords.
     */
    public static synchronized boolean containsKeyword(String text) {
        config();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (String word : keywords) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
