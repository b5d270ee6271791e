package com.kwai.sogame.combus.config.client;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game level table from the server's client configuration (JSON kept in the "client_config"
 * preferences under "level"): {"url": rules page, "levels": [{"level": 1, "name": ..., "iconUrl": ...,
 * "medalUrl": ..., "bigMedalUrl": ..., "profileMedalUrl": ..., "headFrameUrl": ...,
 * "headFramePicUrl": ...}, ...]}. Until the server sends one the table is empty.
 */
public class LevelConfig {

    private static final String TAG = "LevelConfig";
    private static final String PREFS_NAME = "client_config";
    private static final String KEY_LEVEL = "level";

    private static String url;
    private static List<LevelInfo> levels;

    /**
     * Stores a new level table from the server; invalid JSON is ignored.
     */
    public static synchronized void update(String json) {
        try {
            parse(new JSONObject(json));
            AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(KEY_LEVEL, json).apply();
        } catch (JSONException e) {
            Logger.warn(TAG, "invalid level config " + e.getMessage());
        }
    }

    private static synchronized void load() {
        if (levels != null) {
            return;
        }
        String json = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LEVEL, null);
        try {
            parse(TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json));
        } catch (JSONException e) {
            parse(new JSONObject());
        }
    }

    private static void parse(JSONObject json) {
        url = json.optString("url", "");
        List<LevelInfo> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("levels");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new LevelInfo(item));
                }
            }
        }
        levels = list;
    }

    /**
     * The entry of that level, or null when the table has none.
     */
    public static synchronized LevelInfo getLevel(int level) {
        load();
        for (LevelInfo info : levels) {
            if (info.level == level) {
                return info;
            }
        }
        return null;
    }

    public static LevelInfo getLevelInfo(int level) {
        return getLevel(level);
    }

    /**
     * The highest level in the table; 0 when it is empty.
     */
    public static synchronized int getMaxLevel() {
        load();
        int max = 0;
        for (LevelInfo info : levels) {
            max = Math.max(max, info.level);
        }
        return max;
    }

    /**
     * The page that explains the levels.
     */
    public static synchronized String getUrl() {
        load();
        return url;
    }

    public static class LevelInfo {
        public int level;
        public String name;
        public String iconUrl;
        public String medalUrl;
        public String bigMedalUrl;
        public String profileMedalUrl;
        public String headFrameUrl;
        public String headFramePicUrl;

        LevelInfo(JSONObject json) {
            level = json.optInt("level");
            name = json.optString("name");
            iconUrl = json.optString("iconUrl");
            medalUrl = json.optString("medalUrl");
            bigMedalUrl = json.optString("bigMedalUrl");
            profileMedalUrl = json.optString("profileMedalUrl");
            headFrameUrl = json.optString("headFrameUrl");
            headFramePicUrl = json.optString("headFramePicUrl");
        }
    }
}
