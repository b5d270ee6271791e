/*
 * Holds the device's free-data activation and on/off state as a process-wide singleton, mirrored
 * in preferences. init loads that state once; activateAutoSync, run on link state changes or
 * through activateAutoAsync, asks the server to activate automatically on mobile data. It then
 * decides, at most once per calendar day for each kind, whether to post sticky popup events. Every
 * server reply goes through the synchronized handleResponse, which updates and persists the flags
 * and posts a state event when they change. A "never show again" event turns off the activation
 * prompt for good.
 */
package com.kwai.sogame.combus.kcard;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.format.DateUtils;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DeviceInfoUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kcard.parser.KcardInfo;
import com.kwai.sogame.combus.kcard.request.KcardRequests;
import com.kwai.sogame.combus.kcard.event.KcardSettingRedPointDismissEvent;
import com.kwai.sogame.combus.kcard.event.KcardNotifyDlgNevermoreShowEvent;
import com.kwai.sogame.combus.kcard.state.KcardPopupEvent;
import com.kwai.sogame.combus.kcard.state.KcardStateEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.net.ResultInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KcardManager {
    private volatile static KcardManager instance;
    private boolean activated;
    private boolean closed;
    private long lastDlgNotifyTime; //上次弹窗引导时间
    private long lastFreeFlowNotifyTime; //上次弹出免流中功能时间
    private long lastChangeSwitchNotifyTime; //上次弹出切换开关通知时间
    /**
     * -1 means the user chose "never show again"; values from 0 up count prompts shown.
     */
    private int dlgNotifyCount; //已弹出出来几次
    /**
     * Volatile so that callers on other threads, such as the link-state subscriber, see init's
     * result without taking the lock.
     */
    private volatile boolean inited = false;
    private boolean shouldShowSettingRedPoint;

    public static KcardManager getInstance() {
        if (instance == null) {
            synchronized (KcardManager.class) {
                if (instance == null) {
                    instance = new KcardManager();
                }
            }
        }
        return instance;
    }

    /**
     * The instance subscribes to the event bus when it is created, before init has run, so
     * subscribers check inited first.
     */
    private KcardManager() {
        EventBusUtils.register(this);
    }

    /**
     * Runs only once per process, under the instance lock, because it reads preferences from
     * storage.
     */
    @WorkerThread
    public synchronized void init() {
        if (inited) {
            return;
        }
        activated = PrefsHelper.getBoolean2("pref_kcard_activate", false);//缺省存为未激活状态
        closed = PrefsHelper.getBoolean2("pref_kcard_close", false);//缺省存为未关闭状态
        lastDlgNotifyTime = PrefsHelper.getLong2("pref_kcard_last_dlg_notify_time", 0L);
        lastFreeFlowNotifyTime = PrefsHelper.getLong2("pref_kcard_last_free_flow_notify_time", 0L);
        lastChangeSwitchNotifyTime = PrefsHelper.getLong2("pref_kcard_last_change_switch_notify_time", 0L);
        dlgNotifyCount = PrefsHelper.getInt2("pref_kcard_dlg_notify_count", 0);
        // With no saved dismiss time the default 0 makes the gap far larger than 90 days
        // (7,776,000,000 ms), so a fresh install shows the red point.
        long lastDismissSettingRedPointTime = PrefsHelper.getLong2("pref_kcard_last_dismiss_setting_red_point_time", 0L);
        // 离上一次消红点后超过3个月，重新展示红点
        shouldShowSettingRedPoint = (System.currentTimeMillis() - lastDismissSettingRedPointTime) >= 90 * 24 * 3600 * 1000L;
        inited = true;
    }

    /**
     * 请求激活免流（自动）
     */
    private void activateAutoSync() {
        // Falls back to loading state here, so a caller that skipped init still sees saved values.
        if (!inited) {
            Logger.warn("KcardManager", "need init before activateAutoSync!!");
            init();
        }
        Context context = AppContext.getContext();
        // Each guard below returns without a request: no network, a link that cannot send, Wi-Fi
        // connected, or a SIM that fails the carrier check.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (Logger.isLogEnabled()) {
                Logger.info("KcardManager", "activateAutoSync return -- network unavailable");
            }
            return;
        }
        if (!KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            if (Logger.isLogEnabled()) {
                Logger.info("KcardManager", "activateAutoSync return -- unavailable send state");
            }
            return;
        }
        if (NetworkUtils.isWifiConnected(context)) {
            if (Logger.isLogEnabled()) {
                Logger.info("KcardManager", "activateAutoSync return -- Wifi connected");
            }
            return;
        }
        if (!DeviceInfoUtils.isChinaUnicom(context)) {
            if (Logger.isLogEnabled()) {
                Logger.info("KcardManager", "activateAutoSync return -- not ChineseUnicom");
            }
            return;
        }

        // A blank private IP makes the request return null, which handleResponse ignores, so the
        // popup logic below still runs on the old state.
        PbResult<KcardInfo> result = KcardRequests.activateAuto(KcardNetUtils.getPrivateIp(context),
                KcardNetUtils.getSimNum(context),
                1);
        handleResponse(result);
        // The lock covers reading and updating the throttling fields together; the events are
        // posted after it is released.
        boolean shouldPostEvent = false;
        long time = System.currentTimeMillis();
        synchronized (this) {
            // Active users get at most one popup per day: the switch notice when the service is
            // closed, or the free-data notice when it is open.
            if (activated) {
                if (closed) {
                    if (!DateUtils.isToday(lastChangeSwitchNotifyTime)) {
                        lastChangeSwitchNotifyTime = time;
                        PrefsHelper.putLong2("pref_kcard_last_change_switch_notify_time", lastChangeSwitchNotifyTime);
                        shouldPostEvent = true;
                    }
                } else {
                    if (!DateUtils.isToday(lastFreeFlowNotifyTime)) {
                        lastFreeFlowNotifyTime = time;
                        PrefsHelper.putLong2("pref_kcard_last_free_flow_notify_time", lastFreeFlowNotifyTime);
                        shouldPostEvent = true;
                    }
                }
            } else {
                // Inactive users are prompted on at most loopCount separate days; with loopCount 3
                // the fourth day finds dlgNotifyCount 3 and posts nothing, and -1 stops prompts
                // for good.
                int loopCount = GlobalConfig.getKcardPopupTimes();
                if (dlgNotifyCount >= 0 && dlgNotifyCount < loopCount) {
                    if (!DateUtils.isToday(lastDlgNotifyTime)) {
                        lastDlgNotifyTime = time;
                        dlgNotifyCount++;
                        PrefsHelper.putInt2("pref_kcard_dlg_notify_count", dlgNotifyCount);
                        PrefsHelper.putLong2("pref_kcard_last_dlg_notify_time", lastDlgNotifyTime);
                        shouldPostEvent = true;
                    }
                }
            }
        }
        // Sticky events stay with the bus, so a screen that subscribes later still receives the
        // latest popup request.
        if (shouldPostEvent) {
            EventBusUtils.postSticky(new KcardStateEvent(1, activated, closed));
            EventBusUtils.postSticky(new KcardPopupEvent(true));
        } else {
            if (Logger.isLogEnabled()) {
                Logger.info("KcardManager", "activateAutoSync don't post event -- already notified");
            }
        }

    }

    /**
     * 异步请求激活免流（自动）
     */
    public void activateAutoAsync() {
        if (Logger.isLogEnabled()) {
            Logger.info("KcardManager", "activateAutoAsync");
        }
        // Runs the blocking request on a long-task pool thread, off the caller's thread.
        ThreadPools.executeLong(() -> {
            activateAutoSync();
        });

    }

    /**
     * 请求发送验证码
     */
    public ResultInfo requestCheckCode(String phoneNum) {
        // Sends the SMS code with a fixed country prefix and fixed type arguments; only the phone
        // number varies.
        return AccountApi.sendSmsVerifyCode("+86", phoneNum, String.valueOf(255), "false");
    }

    /**
     * 手机号+验证码 激活
     */
    public String activateManual(String phoneNum, String checkCode) {
        // Returns null on success and the server message on failure; empty arguments also give
        // null, because the request is never sent.
        PbResult<KcardInfo> pbResult = KcardRequests.activateManual(phoneNum, checkCode);
        return handleResponse(pbResult);
    }

    /**
     * 强制激活
     */
    public String activateEnforce() {
        PbResult<KcardInfo> pbResult = KcardRequests.activateEnforce();
        return handleResponse(pbResult);
    }

    /**
     * 关闭/打开免流
     */
    public String closeKcard(boolean close) {
        PbResult<KcardInfo> pbResult = KcardRequests.closeKcard(close);
        return handleResponse(pbResult);
    }

    /**
     * Synchronized with init and the popup block, so the flags and their preference copies change
     * together.
     */
    private synchronized String handleResponse(PbResult<KcardInfo> pbResult) {
        if ((pbResult == null)) {
            return null;
        }
        // A failed call or empty payload leaves the saved state as it is and gives the message to
        // the caller.
        if (!pbResult.isSuccess() || (pbResult.getData() == null)) {
            return pbResult.getMessage();
        }
        KcardInfo kcardInfo = pbResult.getData();
        boolean shouldNotify = false;
        if (Logger.isLogEnabled()) {
            Logger.info("KcardManager", "handleKcardResponse -- isActive:" + kcardInfo.isActive + "    isClose:" + kcardInfo.isClose);
        }
        // Each flag is written to preferences only when it differs, and one state event covers
        // both changes.
        if (activated != kcardInfo.isActive) {
            activated = kcardInfo.isActive;
            PrefsHelper.putBoolean2("pref_kcard_activate", activated);
            shouldNotify = true;
        }
        if (closed != kcardInfo.isClose) {
            closed = kcardInfo.isClose;
            PrefsHelper.putBoolean2("pref_kcard_close", closed);
            shouldNotify = true;
        }
        if (shouldNotify) {
            EventBusUtils.post(new KcardStateEvent(2, activated, closed));
        }
        return null;
    }

    /**
     * Runs on the bus's background pool, so the blocking request in activateAutoSync does not hold
     * up the poster; changes before init are skipped.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KwaiLinkStateChangeEvent stateChangeEvent) {
        if (Logger.isLogEnabled()) {
            Logger.info("KcardManager", "KwaiLinkStateChangeEvent -- inited = " + inited);
        }
        if (inited) {
            activateAutoSync();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KcardNotifyDlgNevermoreShowEvent event) {
        if (Logger.isLogEnabled()) {
            Logger.info("KcardManager", "KcardNotifyDlgNevermoreShowEvent");
        }
        // Setting -1 fails the dlgNotifyCount >= 0 check in activateAutoSync, so the activation
        // prompt never returns.
        dlgNotifyCount = -1;
        PrefsHelper.putInt2("pref_kcard_dlg_notify_count", -1);
    }

    /**
     * 是否关闭了免流服务
     */
    public boolean isClosed() {
        return closed;
    }

    /**
     * 是否注册了免流服务
     */
    public boolean isActivated() {
        return activated;
    }

    /**
     * whether activated and open
     */
    public boolean isActive() {
        return activated && !closed;
    }

    /**
     * whether has a setting red point
     */
    public boolean shouldShowRedPoint() {
        // The red point is hidden once the service is activated, whatever the 90-day timer says.
        return shouldShowSettingRedPoint && !activated;
    }

    /**
     * dismiss red point and should show again when three months later
     */
    public void dismissRedPoint() {
        if (!shouldShowRedPoint()) {
            return;
        }
        // The flag is cleared at once so the UI updates now; the timestamp is saved and the event
        // posted later on a short-task pool.
        shouldShowSettingRedPoint = false;
        ThreadPools.executeShort(() -> {
            PrefsHelper.putLong2("pref_kcard_last_dismiss_setting_red_point_time", System.currentTimeMillis());
            EventBusUtils.post(new KcardSettingRedPointDismissEvent());
        });
    }
}
