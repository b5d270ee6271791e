/*
 * Keeps the trade configuration cached in shared preferences and refreshed from the server; the
 * only value taken from it is the custom service phone number. init restores the cached config and
 * its version, then fetches when no phone is known or the last successful fetch is more than a day
 * old. getCustomServicePhone applies the same check on every call. fetchTradeConfig runs at most
 * one request at a time on a thread pool, sending the stored version with it, and parseConfig
 * posts each parsed phone on the event bus.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;

import org.json.JSONObject;

public class PayConfigManager {
    private static final String TAG = "PayConfigManager";
    private static final String PREF_TRADE_CONFIG = "pref_trade_config";
    private static final String PREF_TRADE_CONFIG_TIME = "pref_trade_config_time";
    private static final String TRADE_CONFIG_KEY = "tradeConfig";
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms; the L suffix makes the product a long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;

    private static volatile PayConfigManager instance;
    /**
     * Holds the config version string returned by the server, not JSON, and is sent with every
     * request; it stays empty until a config is restored or fetched.
     */
    private volatile String tradeConfigJson = "";
    /**
     * Time of the last successful fetch; it stays 0 until one is restored or fetched, so the first
     * staleness check always triggers a fetch.
     */
    private volatile long lastConfigTime;
    private volatile String customServicePhone = "";
    /**
     * Prevents overlapping fetches; it is set under the method lock and cleared by the background
     * task.
     */
    private volatile boolean fetching = false;

    private PayConfigManager() {}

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
        Logger.d(TAG, "init");
        String content = AppSharedPrefs.getString2(PREF_TRADE_CONFIG, "");
        long time = AppSharedPrefs.getLong2(PREF_TRADE_CONFIG_TIME, 0L);
        if (!TextUtils.isEmpty(content)) {
            AppConfigResult results = GsonHelper.fromJson(content, AppConfigResult.class);
            if (results != null) {
                // The version and time are adopted only when the cached JSON deserializes.
                tradeConfigJson = results.getVersion();
                lastConfigTime = time;
                // parse
                parseConfig(results.getContent());
            }
        }
        long now = System.currentTimeMillis();
        // Example: with nothing cached, lastConfigTime is 0, so now - 0 exceeds ONE_DAY_MILLIS and
        // a fresh install fetches at once.
        if (TextUtils.isEmpty(customServicePhone) || now - lastConfigTime > ONE_DAY_MILLIS) {
            fetchTradeConfig();
        }
    }

    public String getCustomServicePhone() {
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(customServicePhone) || now - lastConfigTime > ONE_DAY_MILLIS) {
            fetchTradeConfig();
        }
        // Returns immediately with the current value, which may be empty or stale; a fetched
        // update arrives later as a TextHolder2 event.
        return customServicePhone;
    }

    /**
     * synchronized covers only the check and set of fetching; the request itself runs on the pool
     * thread.
     */
    private synchronized void fetchTradeConfig() {
        if (fetching) {
            return;
        }
        Logger.d(TAG, "getTradeConfig");
        fetching = true;
        ThreadPoolManager.executeLong(() -> {
            PbResult<AppConfigResult> res = AppConfigBiz.getAppConfig(TRADE_CONFIG_KEY, tradeConfigJson);
            if (res != null && res.isSuccess() && res.getData() != null) {
                // The time is stored on every successful reply, even one without an update, so the
                // one-day window restarts from here.
                lastConfigTime = System.currentTimeMillis();
                AppSharedPrefs.putLong2(PREF_TRADE_CONFIG_TIME, lastConfigTime);
                if (res.getData().isHasUpdate()) {
                    // The version and cache are replaced only when the new content parses, so a
                    // bad payload leaves the old version to be sent again next time.
                    if (parseConfig(res.getData().getContent())) {
                        tradeConfigJson = res.getData().getVersion();
                        AppSharedPrefs.putString2(PREF_TRADE_CONFIG,
                                GsonHelper.toJson(res.getData()));
                    }
                }
            }
            fetching = false;
        });
    }

    private boolean parseConfig(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            // Empty content clears the phone and counts as a failed parse.
            customServicePhone = "";
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json != null) {
                // optString gives an empty string when the key is absent, and the parse still
                // counts as successful.
                customServicePhone = json.optString("custom_service_phone");
            }
            Logger.d(TAG, "parseConfig success");
            EventBusHelper.post3(new TextHolder2(customServicePhone));
            return true;
        } catch (Exception e) {
            Logger.logException(TAG, "parseConfig failure", e);
            return false;
        }
    }
}
