/*
 * Process-wide holder of the chat-room theme config, cached in preferences and refreshed from the
 * app-config service under the multiChatRoomTheme key. init restores the last stored result and
 * its fetch time, then starts a background fetch. getThemeConfig returns whatever is cached and
 * starts a refetch when nothing is loaded or the last successful fetch is over a day old. A fetch
 * sends the current version, and only an updated payload that parses is stored and becomes the new
 * version.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.config;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.mylog.MyLog;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;

import java.util.Arrays;

public class ThemeConfigManager {

    /**
     * volatile together with the double-checked lock in getInstance ensures concurrent first calls
     * share one instance.
     */
    private static volatile ThemeConfigManager instance;

    /**
     * Sent with every fetch; replaced only after a fetched payload parses, or on init from the
     * stored result.
     */
    private String version = "";
    /**
     * volatile because parseConfig writes it on the worker thread while getThemeConfig reads it on
     * callers' threads; it is replaced whole, never mutated.
     */
    private volatile ThemeGameItem themeConfig;
    private long lastFetchTime;
    private boolean isFetching = false;

    private ThemeConfigManager() {

    }

    public static ThemeConfigManager getInstance() {
        if (instance == null) {
            synchronized (ThemeConfigManager.class) {
                if (instance == null) {
                    instance = new ThemeConfigManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        MyLog.d("ThemeConfigManager", "init");
        // Restoring the stored JSON first means themes are available before, or without, a network
        // response.
        final String configString = PrefsHelper.getString2("pref_theme_config", "");
        final long lastFetchTime = PrefsHelper.getLong2("pref_theme_config_time", 0);
        if (!TextUtils.isEmpty(configString)) {
            final AppConfigResult result = GsonUtils.fromJson(configString,
                    AppConfigResult.class);
            if (result != null) {
                this.version = result.getVersion();
                this.lastFetchTime = lastFetchTime;
                this.parseConfig(result.getContent());
            }
        }
        this.fetchRemoteConfig();
    }

    public ThemeGameItem getThemeConfig() {
        final long now = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. The fetch is asynchronous, so this call still
        // returns the current value at once, which may be null.
        if (themeConfig == null || now - this.lastFetchTime > 24 * 60 * 60 * 1000) {
            fetchRemoteConfig();
        }
        return themeConfig;
    }

    private void fetchRemoteConfig() {
        // Prevents overlapping fetches; the flag is cleared at the end of the worker task whatever
        // the result.
        if (isFetching) {
            return;
        }
        MyLog.d("ThemeConfigManager", "getThemeConfig");
        isFetching = true;
        ThreadPools.executeLong(() -> {
            final PbResult<AppConfigResult> result = AppConfigBiz
                    .fetchAppConfig("multiChatRoomTheme", version);
            if (result != null && result.isSuccess() && result.getData() != null) {
                // Any successful response restarts the one-day window, even one reporting no
                // update.
                lastFetchTime = System.currentTimeMillis();
                PrefsHelper.putLong2("pref_theme_config_time", lastFetchTime);
                if (result.getData().getUpdated()) {
                    // Version and stored JSON advance only when parsing succeeds, so a payload
                    // that fails to parse leaves the old version for the next request.
                    if (parseConfig(result.getData().getContent())) {
                        version = result.getData().getVersion();
                        PrefsHelper.putString2("pref_theme_config",
                                GsonUtils.toJson(result.getData()));
                    }
                }
            }
            isFetching = false;
        });
    }

    private boolean parseConfig(String content) {
        // Empty content clears the config and returns false, so the fetch path does not advance
        // the version.
        if (TextUtils.isEmpty(content)) {
            themeConfig = null;
            return false;
        }
        try {
            final ThemeGameItem parsed = GsonUtils.fromJson(content,
                    ThemeGameItem.class);
            MyLog.d("ThemeConfigManager", "parseConfig success");
            // Sorting happens before publishing, so readers never see the unsorted array; a
            // failure while parsing or sorting is logged, returns false and leaves themeConfig as
            // it was.
            Arrays.sort(parsed.getThemes(), new ThemeItemComparator(this));
            themeConfig = parsed;
            return true;
        } catch (Exception ex) {
            MyLog.e("ThemeConfigManager", "parseConfig failure", ex);

        }
        return false;
    }

}
