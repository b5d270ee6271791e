package com.kwai.sogame.combus.config.client;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The server's global client configuration (one JSON object, kept in the "client_config"
 * preferences under "global"). Each value falls back to its default while the server has sent
 * none.
 */
public class GlobalConfig {

    private static final String TAG = "GlobalConfig";
    private static final String PREFS_NAME = "client_config";
    private static final String KEY_GLOBAL = "global";

    private static JSONObject config;

    /**
     * Stores a new configuration from the server; invalid JSON is ignored.
     */
    public static synchronized void update(String json) {
        try {
            config = new JSONObject(json);
            AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(KEY_GLOBAL, json).apply();
        } catch (JSONException e) {
            Logger.warn(TAG, "invalid global config " + e.getMessage());
        }
    }

    private static synchronized JSONObject config() {
        if (config == null) {
            String json = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_GLOBAL, null);
            try {
                config = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            } catch (JSONException e) {
                config = new JSONObject();
            }
        }
        return config;
    }

    /** Milliseconds between two checks for a new app version. */
    /** Milliseconds between two realtime Arya QOS reports. */
    public static long getAryaQosFrequency() {
        return config().optLong("aryaQosFrequency", 60000L);
    }

    /** Game rounds two users must play before the chat offers adding a friend; 0 offers it at once. */
    public static int getAddFriendNeedPlayGameRound() {
        return config().optInt("addFriendNeedPlayGameRound", 0);
    }

    public static long getCheckAppVersionInterval() {
        return config().optLong("checkAppVersionInterval", 24L * 60 * 60 * 1000);
    }

    /** Jump URI of the tab the main screen opens on; empty for the first tab. */
    public static String getDefaultLaunchPage() {
        return config().optString("defaultLaunchPage", "");
    }

    /** Seconds between two exposure reports. */
    public static long getExposureTimeInterval() {
        return config().optLong("exposureTimeInterval", 300);
    }

    public static int getFeedPublishLimitCount() {
        return config().optInt("feedPublishLimitCount", 10);
    }

    public static int getFeedPublishLimitMinute() {
        return config().optInt("feedPublishLimitMinute", 60);
    }

    public static int getGlobalFeedPublishLimitCount() {
        return config().optInt("globalFeedPublishLimitCount", 10);
    }

    public static int getGlobalFeedPublishLimitMinute() {
        return config().optInt("globalFeedPublishLimitMinute", 60);
    }

    /** Seconds. */
    public static long getFeedVideoMaxDuration() {
        return config().optLong("feedVideoMaxDuration", 15);
    }

    /** Milliseconds. */
    public static long getGameListRefreshInterval() {
        return config().optLong("gameListRefreshInterval", 5L * 60 * 1000);
    }

    /** Milliseconds. */
    public static long getHomeRefreshInterval() {
        return config().optLong("homeRefreshInterval", 5L * 60 * 1000);
    }

    public static String getInviteFriendInstallAppUrl() {
        return config().optString("inviteFriendInstallAppUrl", "");
    }

    public static String getShareDownloadAppUrlAndroid() {
        return config().optString("shareDownloadAppUrlAndroid", "");
    }

    public static String getShareDownloadUrl() {
        return config().optString("shareDownloadUrl", "");
    }

    /** How many times the free-flow card dialog may pop up. */
    public static int getKcardPopupTimes() {
        return config().optInt("kcardPopupTimes", 3);
    }

    public static boolean isGlobalLinkMicEnable() {
        return config().optBoolean("globalLinkMicEnable", true);
    }

    public static boolean isGlobalLinkMicSwitchOn() {
        return config().optBoolean("globalLinkMicSwitchOn", true);
    }

    public static boolean isRankTitleShownInChat() {
        return config().optBoolean("rankTitleShownInChat", true);
    }

    public static boolean isRankTitleShownInFeed() {
        return config().optBoolean("rankTitleShownInFeed", true);
    }

    public static boolean isRankingHidden() {
        return config().optBoolean("rankingHidden", false);
    }

    /**
     * Colours of the free VIP cards by card type: {"1": ["#ff0000", "#00ff00"], ...}.
     */
    public static Map<Integer, List<String>> getFreeVipCardsColor() {
        Map<Integer, List<String>> result = new HashMap<>();
        JSONObject colors = config().optJSONObject("freeVipCardsColor");
        if (colors == null) {
            return result;
        }
        Iterator<String> keys = colors.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array = colors.optJSONArray(key);
            if (array == null) {
                continue;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            try {
                result.put(Integer.parseInt(key), list);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }
}
