/*
 * Keeps the vipConfig app config, whose vip_desc_urls object maps keys to VIP description URLs, in
 * memory and in preferences. init restores the cached copy, and both init and getDescUrl start a
 * background fetch when no URLs are loaded or the last update is more than a day old. The fetch
 * sends the stored version so the server can report whether content changed, and only new content
 * that parses replaces the cached copy and version.
 */
package com.kwai.sogame.subbus.payment.vip.config;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;

import org.json.JSONObject;

public class VipConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile VipConfigManager instance;

    /**
     * Holds the config version, not JSON; fetchConfig sends it back to the server.
     */
    private volatile String configJson = "";
    private volatile long lastUpdateTime;
    private volatile JSONObject vipDescUrls;
    private volatile boolean fetching = false;

    private VipConfigManager() {
    }

    public static VipConfigManager getInstance() {
        if (instance == null) {
            synchronized (VipConfigManager.class) {
                if (instance == null) {
                    instance = new VipConfigManager();
                }
            }
        }

        return instance;
    }

    public void init() {
        Logger.debug("VipConfigManager", "init");
        String json = PrefsHelper.getString2("pref_vip_config", "");
        long lastTime = PrefsHelper.getLong2("pref_vip_config_time", 0L);
        if (!TextUtils.isEmpty(json)) {
            AppConfigResult result = GsonUtils.fromJson(json, AppConfigResult.class);
            if (result != null) {
                configJson = result.getVersion();
                lastUpdateTime = lastTime;
                parseConfig(result.getContent());
            }
        }

        long currentTime = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day.
        if (vipDescUrls == null || currentTime - lastUpdateTime > 24 * 60 * 60 * 1000) {
            fetchConfig();
        }
    }

    public String getDescUrl(String key) {
        long currentTime = System.currentTimeMillis();
        if (vipDescUrls == null || currentTime - lastUpdateTime > 24 * 60 * 60 * 1000) {
            fetchConfig();
        }
        // Reads the volatile once so the null check and the lookup use the same object; optString
        // gives an empty string for a missing key.
        JSONObject urls = vipDescUrls;
        return urls != null ? urls.optString(key) : "";
    }

    /**
     * synchronized plus the fetching flag allow one fetch in flight; the flag is cleared by the
     * background task after it finishes.
     */
    private synchronized void fetchConfig() {
        if (fetching) {
            return;
        }

        Logger.debug("VipConfigManager", "getVipConfig");
        fetching = true;
        ThreadPools.executeLong(() -> {
            PbResult<AppConfigResult> pbResult = AppConfigBiz.fetchAppConfig("vipConfig", configJson);
            if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
                // Any successful reply restarts the one-day timer, even when the content is
                // unchanged.
                lastUpdateTime = System.currentTimeMillis();
                PrefsHelper.putLong2("pref_vip_config_time", lastUpdateTime);
                if (pbResult.getData().getUpdated()) {
                    if (parseConfig(pbResult.getData().getContent())) {
                        configJson = pbResult.getData().getVersion();
                        PrefsHelper.putString2("pref_vip_config", GsonUtils.toJson(pbResult.getData()));
                    }
                }
            }
            fetching = false;
        });
    }

    private boolean parseConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            // Clearing the URLs makes the next getDescUrl start a fetch.
            vipDescUrls = null;
            return false;
        }

        try {
            JSONObject obj = new JSONObject(content);
            if (obj != null) {
                // A missing vip_desc_urls sets the URLs to null yet still counts as success.
                vipDescUrls = obj.optJSONObject("vip_desc_urls");
            }
            Logger.debug("VipConfigManager", "parseConfig success");
            return true;
        } catch (Exception e) {
            Logger.error("VipConfigManager", "parseConfig failure", e);
            return false;
        }
    }
}
