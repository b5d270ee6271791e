/*
 * Process-wide singleton that keeps the daily-activity entry config and answers whether the entry,
 * its tips and its badge should show. init first loads the cached JSON config and the last-enter
 * time, posting a local change event. It then fetches the config on a long-running pool thread,
 * and on success replaces it, posts a remote change event and re-caches it as JSON. Query methods
 * read whatever config is current and return false or null until one is loaded.
 */
package com.kwai.sogame.subbus.dailyactivity;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.log.MyLog;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.AppUtils;

public class DailyConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DailyConfigManager instance;

    private boolean initialized = false;

    private DailyActivityIcon config;

    private String defaultConfig = "";

    /**
     * Set only through setNeedBadge and kept in memory only, so it starts false each process.
     */
    private boolean needBadge;

    /**
     * Epoch milliseconds of the last recordEnter, read from prefs; 0 when never recorded.
     */
    private long lastEnterTime;

    private DailyConfigManager() {
    }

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

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        String localConfig = AppConfigStore.getString("dailySignInDataConf", defaultConfig);
        lastEnterTime = PrefsHelper.getLong("pref_daily_last enter", 0L);
        if (!TextUtils.isEmpty(localConfig)) {
            config = MyGson.fromJson(localConfig, DailyActivityIcon.class);
            if (config != null) {
                EventBusProxy.post(new DailyConfigChangedEvent(false));
            }
        }
        if (MyLog.isEnabled()) {
            MyLog.debug("DailyConfigManager", "local init done");
        }
        // the flag is cleared once the remote fetch has finished, so a later call fetches again
        ThreadPools.executeLong(() -> {
            PbResult<DailyActivityIcon> result = DailyActivityApi.fetchIcon();
            // On failure or empty data the cached config stays in place and no event is posted.
            if (result != null && result.isSuccess() && result.getData() != null) {
                config = result.getData();
                EventBusProxy.post(new DailyConfigChangedEvent(true));
                // Cached so the next init starts from this copy before its own fetch returns.
                AppConfigStore.putString("dailySignInDataConf", MyGson.toJson(config));
            }
            if (MyLog.isEnabled()) {
                MyLog.debug("DailyConfigManager", "remote init done");
            }
            initialized = false;
        });
    }

    /**
     * Both the show flag and a non-empty url are required.
     */
    public boolean isEnabled() {
        if (config != null) {
            return config.isShow() && !TextUtils.isEmpty(config.getUrl());
        }
        return false;
    }

    public String getTips() {
        if (config != null) {
            return config.getTips();
        }
        return null;
    }

    /**
     * Example: tips set, endTime an hour ahead and lastEnterTime yesterday gives true; after
     * recordEnter today it gives false until the next day. Does not consult isEnabled.
     */
    public boolean shouldShowEntry() {
        if (config != null) {
            return !TextUtils.isEmpty(config.getTips()) && System.currentTimeMillis() < config.getEndTime() && !AppUtils.isToday(lastEnterTime);
        }
        return false;
    }

    public void recordEnter() {
        // Updated in memory first so shouldShowEntry sees it at once; the pref write runs on a
        // pool thread.
        lastEnterTime = System.currentTimeMillis();
        ThreadPools.execute(() -> PrefsHelper.putLong("pref_daily_last enter", lastEnterTime));
    }

    /**
     * Leaves needBadge unchanged, so shouldShowBadge can still return true afterwards.
     */
    public void clearBadge() {
        if (needBadge) {
            ThreadPools.execute(() -> BadgeManager.getInstance().clearBadge(6));
        }
    }

    public boolean shouldShowBadge() {
        // Badge and entry prompt are never both reported, since the badge requires shouldShowEntry
        // to be false.
        return isEnabled() && needBadge && !shouldShowEntry();
    }

    public void setNeedBadge(boolean needBadge) {
        this.needBadge = needBadge;
    }

    public String getUrl() {
        if (config != null) {
            return config.getUrl();
        }
        return null;
    }
}
