/*
 * Keeps the daily-activity entry state: whether its entry tip should show, which text it shows,
 * the sign-in page URL, and whether today's sign-in dialog pops up. initLocalConfig loads
 * persisted timestamps and flags and the cached config JSON. loadRemoteConfig then refreshes the
 * config and today's awards from the server on a background thread, and a server push can switch
 * the entry tip to pushed text at any time. Fields are written from pool threads and read by
 * callers, and each preference write runs later as an executeShort task. DailyConfigUpdateEvent,
 * DailyTipUpdateEvent and DailySignAwardSyncCompleteEvent tell listeners to re-query.
 */
package com.kwai.sogame.subbus.daily;

import android.app.Activity;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.upgrade.UpgradeManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.daily.event.DailyConfigUpdateEvent;
import com.kwai.sogame.subbus.daily.event.DailyTipUpdateEvent;
import com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent;
import com.kwai.sogame.subbus.daily.model.DailyActivityIcon;
import com.kwai.sogame.subbus.daily.model.DailyEntryTip;
import com.kwai.sogame.subbus.daily.model.DailyReward;
import com.kwai.sogame.subbus.daily.ui.DailySignDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyConfigManager implements PacketDataHandler {
    private DailyConfigManager() {
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile DailyConfigManager instance;
    /**
     * Epoch millis of the last recordEnter call. isToday on it hides the icon tip after the first
     * entry of the day and expires pushed tips from earlier days.
     */
    private long lastEnterTime;
    /**
     * When true, getEntryTip returns the pushed text instead of the icon tips.
     */
    private boolean tipPushEnabled;
    private String tipPushContent;
    /**
     * Deadline for the icon tip: shouldShowEntry shows it only while the current time is below
     * this value.
     */
    private long endTime;
    private String iconTips;
    /**
     * Null until fetchTodayAwards succeeds; it is never persisted, so each process has to fetch it
     * again.
     */
    private List<DailyReward> signInAwards;
    /**
     * Time the sign-in dialog was last shown. Once it falls on today, both showSignInNotice and
     * fetchTodayAwards return early.
     */
    private long lastSignNoticeTime;
    private long lastSignAwardRefreshTime;
    private boolean badgeVisible;
    private boolean initializing = false;
    /**
     * Set inside the synchronized block in fetchTodayAwards so that only one award request runs at
     * a time.
     */
    private volatile boolean awardLoading = false;
    /**
     * Version of the sign-in config held in memory. fetchSignInConfig sends it so the server can
     * report that nothing changed.
     */
    private String signInConfig = "";
    /**
     * Makes loadRemoteConfig run its fetches only once per instance.
     */
    private boolean initRequested;
    /**
     * isView and url come from the config content in parseSignInConfig.
     */
    private boolean isView;
    private String url;
    private DailyActivityIcon activityIcon;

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

    /**
     * Reads prefs before the cached configs. Each cached config that parses posts
     * DailyConfigUpdateEvent(false); false marks cache-sourced updates, while fetchSignInConfig
     * posts true.
     */
    public void initLocalConfig() {
        PacketDataDispatcher.getInstance().addHandler(this);
        if (initializing) {
            return;
        }
        initializing = true;
        lastEnterTime = PrefsHelper.getLong2("pref_daily_last enter", 0L);
        lastSignNoticeTime = PrefsHelper.getLong2("last_sign_notice_popup", 0L);
        lastSignAwardRefreshTime = PrefsHelper.getLong2("last_sign_award_refresh", 0L);
        tipPushEnabled = PrefsHelper.getBoolean2("pref_is_tip_push", false);
        tipPushContent = PrefsHelper.getString2("pref_push_tip_content", "");

        // The cached value is the JSON of an AppConfigResult, as written by fetchSignInConfig.
        String signInConf = AppConfigStore.getString("dailySigninConf", signInConfig);
        String signInDataConf = AppConfigStore.getString("dailySignInDataConf", "");
        if (!TextUtils.isEmpty(signInConf)) {
            AppConfigResult result = GsonUtils.fromJson(signInConf, AppConfigResult.class);
            if (result != null) {
                // Keeping the cached version lets the later remote fetch skip unchanged content.
                signInConfig = result.getVersion();
                parseSignInConfig(result.getContent());

                EventBusUtils.post(new DailyConfigUpdateEvent(false));
            }
        }

        if (!TextUtils.isEmpty(signInDataConf)) {
            // This is the JSON that fetchSignInConfig stored for the activity icon response.
            activityIcon = GsonUtils.fromJson(signInDataConf, DailyActivityIcon.class);
            if (activityIcon != null) {
                iconTips = activityIcon.getTips();
                endTime = activityIcon.getEndTime();

                EventBusUtils.post(new DailyConfigUpdateEvent(false));
            }
        }

        if (Logger.isEnabled()) {
            Logger.debug("DailyConfigManager", "local init done");
        }
        initializing = false;
    }

    public boolean isViewable() {
        return isView && !TextUtils.isEmpty(url);
    }

    public String getEntryTip() {
        return tipPushEnabled ? tipPushContent : iconTips;
    }

    /**
     * Has side effects: a pushed tip from an earlier day is cleared on the server and disabled,
     * and the check then falls through to the icon tip. For example, push enabled and last entry
     * yesterday: the push is cleared, then the icon tip shows if its text is non-empty and endTime
     * is still ahead.
     */
    public boolean shouldShowEntry() {
        if (tipPushEnabled) {
            // 如果日常有push推送并且已经过了今日有效期 关闭推送
            if (AppUtils.isToday(lastEnterTime)) {
                return !TextUtils.isEmpty(tipPushContent);
            } else {
                // clearTipPush sends the clear request only while the flag is still true, so it
                // must run before setTipPushEnabled(false).
                clearTipPush();
                setTipPushEnabled(false);
            }
        }
        return !TextUtils.isEmpty(iconTips)
            && System.currentTimeMillis() < endTime
            && !AppUtils.isToday(lastEnterTime);
    }

    /**
     * The in-memory value changes at once, and the pref write follows on a pool thread.
     */
    public void recordEnter() {
        lastEnterTime = System.currentTimeMillis();
        ThreadPools.executeShort(new Runnable() {
            @Override
            public void run() {
                PrefsHelper.putLong2("pref_daily_last enter",
                    lastEnterTime);
            }
        });
    }

    /**
     * Clears the badge only when badgeVisible is set, and leaves the flag itself unchanged.
     */
    public void updateBadge() {
        if (badgeVisible) {
            ThreadPools.executeShort(new Runnable() {
                @Override
                public void run() {
                    BadgeManager.getInstance().clearBadge(6);
                }
            });
        }
    }

    public void clearTipPush() {
        if (tipPushEnabled) {
            ThreadPools.executeShort(() -> DailyRequests.requestEntryTipClear());
        }
    }

    /**
     * Calls shouldShowEntry, so checking this can also clear an expired push tip.
     */
    public boolean isSignInNoticeNeeded() {
        return badgeVisible && !shouldShowEntry();
    }

    public void setBadgeVisible(boolean badgeVisible) {
        this.badgeVisible = badgeVisible;
    }

    public void setTipPushEnabled(boolean enabled) {
        tipPushEnabled = enabled;
        // The task reads the field when it runs, so it persists whatever value is current at that
        // moment.
        ThreadPools.executeShort(new Runnable() {
            @Override
            public void run() {
                PrefsHelper.putBoolean2("pref_is_tip_push",
                    tipPushEnabled);
            }
        });
    }

    private void setTipPushContent(String content) {
        tipPushContent = content;
        ThreadPools.executeShort(new Runnable() {
            @Override
            public void run() {
                PrefsHelper.putString2("pref_push_tip_content",
                    content);
            }
        });
    }

    public String getUrl() {
        return url;
    }

    /**
     * A missing isView reads as false and a missing url as the empty string. Malformed JSON throws
     * in the JSONObject constructor, so both fields keep their earlier values.
     */
    private void parseSignInConfig(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            isView = jsonObject.optBoolean("isView");
            url = jsonObject.optString("url", "");
        } catch (JSONException e) {
            Logger.error("DailyConfigManager", e.getMessage());
        }
    }

    /**
     * Both fetches run one after the other on a single long-pool thread, because DailyRequests
     * blocks while waiting for each reply.
     */
    public void loadRemoteConfig() {
        if (initRequested) {
            return;
        }
        initRequested = true;
        ThreadPools.executeLong(new Runnable() {
            @Override
            public void run() {
                fetchSignInConfig();
                fetchTodayAwards();
            }
        });
    }

    /**
     * Config content is reparsed and cached only when the server reports it updated. The activity
     * icon, by contrast, overwrites iconTips and endTime on every successful reply. Both caches
     * are read back by initLocalConfig on a later start.
     */
    private void fetchSignInConfig() {
        PbResult<AppConfigResult> result = AppConfigBiz.fetchAppConfig("dailySigninConf", signInConfig);
        if (result != null && result.isSuccess()) {
            if (result.getData() != null && result.getData().getUpdated()) {
                signInConfig = result.getData().getVersion();
                parseSignInConfig(result.getData().getContent());
                EventBusUtils.post(new DailyConfigUpdateEvent(true));

                AppConfigStore.putString("dailySigninConf", GsonUtils.toJson(result.getData()));
            }
        }

        PbResult<DailyActivityIcon> activity = DailyRequests.requestActivityIcon();
        if (activity != null && activity.isSuccess() && activity.getData() != null) {
            iconTips = activity.getData().getTips();
            endTime = activity.getData().getEndTime();

            EventBusUtils.post(new DailyConfigUpdateEvent(true));

            AppConfigStore.putString("dailySignInDataConf", GsonUtils.toJson(activity.getData()));
        }
    }

    /**
     * The check-and-set is synchronized so that loadRemoteConfig and showSignInNotice cannot both
     * start a request. awardLoading is cleared after the request whether or not it succeeded.
     */
    private void fetchTodayAwards() {
        synchronized (this) {
            if (AppUtils.isToday(lastSignNoticeTime) || awardLoading) {
                return;
            }
            awardLoading = true;
        }
        PbResult<DailyReward> result = DailyRequests.requestSignInAward();
        if (result != null && result.isSuccess() && result.getDataList() != null) {
            signInAwards = result.getDataList();
            lastSignAwardRefreshTime = System.currentTimeMillis();
            ThreadPools.executeShort(new Runnable() {
                @Override
                public void run() {
                    PrefsHelper.putLong2("last_sign_award_refresh",
                        lastSignAwardRefreshTime);
                }
            });
            if (Logger.isEnabled()) {
                Logger.debug("DailyConfigManager", "get today reward list succ!");
            }
            EventBusUtils.post(new DailySignAwardSyncCompleteEvent());
        }
        // Listeners to DailySignAwardSyncCompleteEvent can call showSignInNotice again once awards
        // exist.
        awardLoading = false;
    }

    @Override
    public void onPacket(PacketData data) {
        if (data == null) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.debug("DailyConfigManager", " processPacketData Command = " + data.getCommand());
        }
        String command = data.getCommand();
        // Only the entry-tip push is handled here, and any other command is ignored; accepts
        // filters with the same command string.
        switch (command) {
            case "Push.Daily.Entry.Tip":
                handleEntryTipPush(data);
                break;
        }
    }

    /**
     * Parses the payload off the calling thread. Content is stored before the flag is enabled, so
     * a reader never sees the flag on with stale text. A parse failure is logged and leaves the
     * state untouched.
     */
    private void handleEntryTipPush(final PacketData data) {
        ThreadPools.executeShort(new Runnable() {
            @Override
            public void run() {
                try {
                    ImGameDailyActivity.DailyEntryTipPush tipPush = ImGameDailyActivity.DailyEntryTipPush.parseFrom(data.getPayload());
                    if (tipPush != null) {
                        DailyEntryTip entryTip = new DailyEntryTip(tipPush);
                        setTipPushContent(entryTip.getTips());
                        setTipPushEnabled(true);
                        EventBusUtils.post(new DailyTipUpdateEvent());
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.error("DailyConfigManager", e.getMessage());
                }
            }
        });
    }

    @Override
    public boolean accepts(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }
        String command = data.getCommand();
        switch (command) {
            case "Push.Daily.Entry.Tip":
                return true;
            default:
                return false;
        }
    }

    /**
     * For example, a url of "page?a=1" gives "page?a=1&autosign=true". An empty url gives null,
     * which blocks the dialog.
     */
    public String getAutoSignUrl() {
        return !TextUtils.isEmpty(url) ? url + "&autosign=true" : null;
    }

    /**
     * Shows the dialog only if it has not been shown today, no upgrade dialog is pending, and
     * awards were fetched today. Otherwise it starts an award fetch and shows nothing, so a later
     * call is needed to show the dialog.
     */
    public void showSignInNotice(Activity activity) {
        if (AppUtils.isToday(lastSignNoticeTime)) {
            return;
        }
        if (UpgradeManager.getInstance().hasUpgradeDialog()) {
            return;
        }
        if (AppUtils.isToday(lastSignAwardRefreshTime) && signInAwards != null) {
            boolean enoughConditions = !TextUtils.isEmpty(getAutoSignUrl()) && signInAwards != null;
            if (enoughConditions) {
                DailySignDialog signDialog = new DailySignDialog(activity);
                signDialog.setSignInData(signInAwards);
                signDialog.show();
                // The time is recorded and persisted, so the dialog shows at most once per day.
                lastSignNoticeTime = System.currentTimeMillis();
                if (Logger.isEnabled()) {
                    Logger.debug("DailyConfigManager", "show sign notice dialog, update popup time");
                }
                ThreadPools.executeShort(new Runnable() {
                    @Override
                    public void run() {
                        PrefsHelper.putLong2("last_sign_notice_popup",
                            lastSignNoticeTime);
                    }
                });
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "1");
                StatisticsReporter.report("DAILY_SIGNIN_BOX_POPUP", map);
            }
        } else {
            ThreadPools.executeLong(new Runnable() {
                @Override
                public void run() {
                    fetchTodayAwards();
                }
            });
            Logger.info("DailyConfigManager", "getTodaySignAwardSync() because of isNewDay or mTodaySignAwardList is null");
        }
    }
}
