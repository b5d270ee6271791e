/*
 * Keeps the daily sign-in settings in memory (end time, tip, view flag, url) and answers whether
 * the entry and its tip should show. init first applies an AdsConfig cached in AppConfigStore,
 * then fetches a fresh one on a TaskExecutor thread and caches it. Both steps write the same
 * fields through parseConfig and post a DailyConfigEvent after each successful apply. The
 * last-enter timestamp is loaded from prefs in init and rewritten by recordEnterTime.
 */
package com.kwai.sogame.subbus.dailyconfig;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.TaskExecutor;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.sogame.combus.config.remote.AdsConfig;
import com.kwai.sogame.combus.config.remote.ConfigApi;
import com.kwai.sogame.combus.data.DataResponse;
import com.kwai.sogame.combus.util.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyConfigManager {

    /**
     * Preferences key under which recordEnterTime persists the last entry time and init reads it
     * back.
     */
    private static final String SP_KEY_LAST_ENTER = "pref_daily_last enter";

    private static final String LOG_TAG = "DailyConfigManager";

    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    private static volatile DailyConfigManager instance;

    /**
     * Guards init against re-entry: it is set at the start and cleared only when the background
     * fetch ends, so calls made in between return at once.
     */
    private boolean initialized = false;
    /**
     * Holds the config version string, not JSON: it starts empty, is the fallback for the cached
     * read, and is passed to fetchConfig along with the key.
     */
    private String configJson = "";

    /**
     * Epoch millis after which isShowing reports false; it is 0 when the settings lack "endtime".
     */
    private long endTime;
    private String tip;
    private long lastEnterTime;
    private boolean viewable;
    private String url;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two racing
     * threads from each constructing one.
     */
    public static DailyConfigManager getInstance() {
        if (instance == null) {
            synchronized (DailyConfigManager.class) {
                if (instance == null) {
                    instance = new DailyConfigManager();
                }
            }
        }

        return instance;
    }

    private DailyConfigManager() {

    }

    // Applies the locally cached config first, then refreshes it from the server in the background.
    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        // On the first call configJson is still empty, so a missing cache entry yields an empty
        // string and the local step is skipped.
        String configStr = AppConfigStore.getString("dailySigninConf", configJson);
        lastEnterTime = PrefsHelper.getLong(SP_KEY_LAST_ENTER, 0L);
        if (!TextUtils.isEmpty(configStr)) {
            AdsConfig adsConfig = GsonHelper.fromJson(configStr, AdsConfig.class);
            if (adsConfig != null) {
                // Records the cached version before the fetch below, so the request carries it.
                configJson = adsConfig.getVersion();
                parseConfig(adsConfig.getSettings());
                EventBusHelper.post(new DailyConfigEvent(false));
            }
        }
        if (Logger.isEnabled()) {
            Logger.debug(LOG_TAG, "local init done");
        }

        // Runs off the caller's thread. Fields are overwritten only when the response succeeded,
        // has data and that data reports itself valid; otherwise the cached values stay in place.
        TaskExecutor.execute(() -> {
            DataResponse<AdsConfig> response = ConfigApi.fetchConfig("dailySigninConf", configJson);
            if (response != null && response.isSuccess() && response.getData() != null
                    && response.getData().isValid()) {
                configJson = response.getData().getVersion();
                parseConfig(response.getData().getSettings());
                EventBusHelper.post(new DailyConfigEvent(true));
                // Persists the whole fetched config so the next init can apply it before the
                // network answers.
                AppConfigStore.putString("dailySigninConf", GsonHelper.toJson(response.getData()));
            }
            if (Logger.isEnabled()) {
                Logger.debug(LOG_TAG, "remote init done");
            }
            // Cleared whether or not the fetch succeeded, so a later init call repeats both steps.
            initialized = false;
        });
    }

    /**
     * Empty input returns early and keeps earlier values. The opt calls never throw, so a
     * JSONException can only come from a malformed string, and then no field changes. Missing keys
     * fall back to 0, "" or false.
     */
    private void parseConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            endTime = jsonObject.optLong("endtime", 0);
            tip = jsonObject.optString("tip", "");
            viewable = jsonObject.optBoolean("isView");
            url = jsonObject.optString("url", "");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e.getMessage());
        }
    }

    /**
     * True only while the config is marked viewable, not yet expired and has a url; for example
     * endTime 0 from a missing key always fails the clock check.
     */
    public boolean isShowing() {
        return viewable && System.currentTimeMillis() < endTime && !TextUtils.isEmpty(url);
    }

    public String getTip() {
        return tip;
    }

    // The tip is shown at most once per day.
    public boolean shouldShowTip() {
        // lastEnterTime is 0 until prefs or recordEnterTime set it, and an empty tip never shows.
        return !TextUtils.isEmpty(tip) && !ImageUtils.isSameDay(lastEnterTime);
    }

    /**
     * Updates the field at once so shouldShowTip sees the new time right away, while the prefs
     * write runs asynchronously.
     */
    public void recordEnterTime() {
        lastEnterTime = System.currentTimeMillis();
        TaskExecutor.executeAsync(() -> PrefsHelper.putLong(SP_KEY_LAST_ENTER, lastEnterTime));
    }

    public String getUrl() {
        return url;
    }
}
