/*
 * Keeps the trade configuration cached in preferences and refreshes it from the app config service
 * when it is missing or more than a day old; only the customer service phone is read from it. init
 * restores the cached copy and its fetch time, then fetches if the phone is empty or the copy is
 * stale. getCustomServicePhone applies the same test on every read. fetchTradeConfig runs on a
 * thread pool and passes the cached version; only updated content is parsed and saved, and
 * parseConfig stores the phone and posts a PayConfigEvent.
 */
package com.kwai.sogame.subbus.payment;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.event.PayConfigEvent;

import org.json.JSONObject;

public class PayConfigManager {

    private volatile static PayConfigManager instance;

    /**
     * Holds the version of the cached config, not its content. It is empty until a version is
     * loaded or fetched.
     */
    private String tradeConfig = "";
    private String customServicePhone = "";
    /**
     * Wall-clock millis of the last successful fetch, restored from preferences. A value of 0
     * always counts as stale.
     */
    private long lastFetchTime;
    /**
     * Stops a second fetch from starting while one runs. It is set on the calling thread and
     * cleared on the pool thread.
     */
    private boolean fetching = false;

    private PayConfigManager() {
    }

    public static PayConfigManager getInstance() {
        if (instance == null) {
            synchronized (PayConfigManager.class) {
                if (instance == null) {
                    instance = new PayConfigManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        Logger.d("PayConfigManager", "init");
        String oldConfig = com.kwai.chat.components.clogic.PrefsHelper.getString("pref_trade_config", "");
        long oldTime = com.kwai.chat.components.clogic.PrefsHelper.getLong("pref_trade_config_time", 0L);
        // A cached copy with empty content leaves the phone empty, so the check below fetches
        // anyway.
        if (!TextUtils.isEmpty(oldConfig)) {
            AppConfigResult result = com.kwai.chat.components.mygson.GsonUtils.fromJson(oldConfig, AppConfigResult.class);
            if (result != null) {
                tradeConfig = result.getVersion();
                lastFetchTime = oldTime;
                parseConfig(result.getContent());
            }
        }
        long now = System.currentTimeMillis();
        // Example: a fetch 25 hours ago gives now - lastFetchTime of 90,000,000 ms, which is above
        // DAY_IN_MILLIS of 86,400,000, so a new fetch starts.
        if (TextUtils.isEmpty(customServicePhone) ||
                now - lastFetchTime > DateUtils.DAY_IN_MILLIS) {
            fetchTradeConfig();
        }
    }

    /**
     * Returns the current value at once, possibly "". A refresh started here arrives later through
     * the PayConfigEvent.
     */
    public String getCustomServicePhone() {
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(customServicePhone) ||
                now - lastFetchTime > DateUtils.DAY_IN_MILLIS) {
            fetchTradeConfig();
        }
        return customServicePhone;
    }

    private void fetchTradeConfig() {
        if(fetching){
            return;
        }
        Logger.d("PayConfigManager", "getTradeConfig");
        fetching = true;
        ThreadPools.execute(() -> {
            PbResult<AppConfigResult> result =
                    AppConfigBiz.fetchAppConfig("tradeConfig", tradeConfig);
            if (result != null && result.isSuccess() && result.getData() != null) {
                // The fetch time is saved on any successful reply, even when the content is
                // unchanged, so the next fetch waits another day.
                lastFetchTime = System.currentTimeMillis();
                com.kwai.chat.components.clogic.PrefsHelper.putLong("pref_trade_config_time", lastFetchTime);
                if (result.getData().getUpdated()) {
                    // The version and cached JSON are replaced only when the new content parses. A
                    // reply that does not parse keeps the old version and preferences.
                    if (parseConfig(result.getData().getContent())) {
                        tradeConfig = result.getData().getVersion();
                        com.kwai.chat.components.clogic.PrefsHelper.putString("pref_trade_config",
                                com.kwai.chat.components.mygson.GsonUtils.toJson(result.getData()));
                    }
                }
            }
            // Cleared after both successful and unsuccessful replies, so a later stale check can
            // fetch again.
            fetching = false;
        });
    }

    /**
     * Empty content clears the phone and returns false. On success, PayConfigEvent is posted with the
     * phone, which is "" if the key is absent.
     */
    private boolean parseConfig(String v) {
        if (TextUtils.isEmpty(v)) {
            customServicePhone = "";
            return false;
        }

        try {
            JSONObject configJson = new JSONObject(v);
            if (configJson != null) {
                customServicePhone = configJson.optString("custom_service_phone");
            }
            Logger.d("PayConfigManager", "parseConfig success");
            // Posted from whichever thread parses: the init caller for cached data, or the pool
            // thread for fetched data.
            com.kwai.chat.components.clogic.event.EventBusUtils.post(new PayConfigEvent(customServicePhone));
            return true;
        } catch (Exception e) {
            Logger.e("PayConfigManager", "parseConfig failure", e);
        }
        return false;
    }
}
