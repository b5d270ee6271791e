/*
 * Keeps a process-wide, lazily created cache of the VIP config, holding only its vip_desc_urls
 * object for lookups by key. init() restores the last config and its fetch time from shared
 * preferences. After that, both init() and getDescUrl() start a background refresh when no URLs
 * are loaded or the last successful fetch is more than a day old. The refresh sends the cached
 * version with its request. Only when the server reports an update that parses does it replace the
 * version and the stored copy, while any successful reply renews the fetch time.
 */
package app.core;

import android.text.TextUtils;

import org.json.JSONObject;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;

public class VipConfigManager {
    private static final String LOG_TAG = "VipConfigManager";

    private static final String VIP_CONFIG_KEY = "vipConfig";
    private static final String PREF_CONFIG_KEY = "pref_vip_config";
    private static final String PREF_TIME_KEY = "pref_vip_config_time";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; the product fits in an int before it is
     * widened to long.
     */
    private static final long CACHE_DURATION_MS = 24 * 60 * 60 * 1000;

    private volatile static VipConfigManager instance;

    /**
     * Holds the version string of the current config, not the JSON itself; it is sent with each
     * fetch and stays empty until a config is restored or fetched.
     */
    private volatile String configJson = "";
    private volatile long lastFetchTime;
    /**
     * Stops overlapping fetches: it is set under the lock in fetchConfig and cleared by the worker
     * thread when the fetch ends.
     */
    private volatile boolean fetching = false;

    private volatile JSONObject vipDescUrls;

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
        Logger.d(LOG_TAG, "init");
        String cachedConfig = AppSharedPrefs.getString2(PREF_CONFIG_KEY, "");
        long cachedTime = AppSharedPrefs.getLong2(PREF_TIME_KEY, 0);
        if (!TextUtils.isEmpty(cachedConfig)) {
            AppConfigResult result = GsonHelper.fromJson(cachedConfig, AppConfigResult.class);
            if (result != null) {
                configJson = result.getVersion();
                lastFetchTime = cachedTime;
                parseConfig(result.getContent());
            }
        }
        long timestamp = System.currentTimeMillis();
        // A restored config with no URLs object, or one whose saved time is more than a day old,
        // triggers a refresh right away.
        if (vipDescUrls == null || timestamp - lastFetchTime > CACHE_DURATION_MS) {
            fetchConfig();
        }
    }

    public String getDescUrl(String ab) {
        long timestamp = System.currentTimeMillis();
        // The refresh runs in the background, so this call still answers from the current URLs;
        // fetched data only helps later calls.
        if (vipDescUrls == null || timestamp - lastFetchTime > CACHE_DURATION_MS) {
            fetchConfig();
        }
        JSONObject urls = vipDescUrls;
        // optString returns an empty string for a missing key, so callers get "" both when nothing
        // is loaded and when ab has no entry.
        return urls != null ? urls.optString(ab) : "";
    }

    private synchronized void fetchConfig() {
        if (fetching) {
            return;
        }
        Logger.d(LOG_TAG, "getVipConfig");
        fetching = true;
        ThreadPoolManager.executeLong(() -> {
            PbResult<AppConfigResult> result = AppConfigBiz.getAppConfig(VIP_CONFIG_KEY, configJson);
            // Any successful reply counts as fresh, even one with no update, so the one-day timer
            // does not fire again.
            if (result != null && result.isSuccess() && result.getData() != null) {
                lastFetchTime = System.currentTimeMillis();
                AppSharedPrefs.putLong2(PREF_TIME_KEY, lastFetchTime);
                // Version and cache are replaced only when the new content parses, so after a bad
                // update the old version is sent again on the next fetch.
                if (result.getData().isHasUpdate() && parseConfig(result.getData().getContent())) {
                    configJson = result.getData().getVersion();
                    AppSharedPrefs.putString2(PREF_CONFIG_KEY, GsonHelper.toJson(result.getData()));
                }
            }
            fetching = false;
        });
    }

    private boolean parseConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            // Empty content clears the URLs, which makes the next getDescUrl call fetch again.
            vipDescUrls = null;
            return false;
        }
        try {
            JSONObject config = new JSONObject(json);
            if (config != null) {
                // Content without a vip_desc_urls object also leaves the field null, yet still
                // counts as a successful parse.
                vipDescUrls = config.optJSONObject("vip_desc_urls");
            }
            Logger.d(LOG_TAG, "parseConfig success");
            return true;
        } catch (Exception e) {
            // A parse exception leaves vipDescUrls as it was.
            Logger.e(LOG_TAG, "parseConfig failure", e);
            return false;
        }
    }

}
