/*
 * Keeps one process-wide anti-addiction session: it logs in to the anti-addiction service with the
 * account's service token, caches the returned game id and token, the latest AddictionData and a
 * verified flag, and answers gate checks from that cache. Network calls run on ThreadPools through
 * the small Runnable classes, which call back into login, getUserStatus and refreshCertificated.
 * The heartbeat loops by posting HeartBeatRunnable on the main handler; that queues a status
 * refresh, which posts the runnable again. Gate checks need a finished login; until then they
 * start one, show a loading tip and return false.
 */
package com.kwai.sogame.combus.antiaddiction;

import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antiaddiction.enums.AddictionStatusType;
import com.kwai.sogame.combus.antiaddiction.response.AddictionData;
import com.kwai.sogame.combus.antiaddiction.response.LoginResponse;
import com.kwai.sogame.combus.antiaddiction.response.UserInfoResponse;
import com.kwai.sogame.combus.antiaddiction.response.UserStatusResponse;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.statistics.AzerothManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

/**
 * 防沉迷管理类
 */

public class AntiAddictionManager {

    /**
     * Holder idiom: INSTANCE is built once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();
    }

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set only inside login; volatile so a check on any thread sees a login in progress and does
     * not queue another.
     */
    private volatile boolean isLoggingIn = false;
    /**
     * Replaced by each successful login or status response; ensureLoggedIn treats null as not
     * ready.
     */
    private AddictionData addictionData = null;
    /**
     * Written by login, setHasVerified and refreshCertificated; the latest write wins.
     */
    private boolean hasVerified = false;
    /**
     * Non-null only after a successful login, after which isNeedToLogin never allows another; its
     * game id and token authorize the later requests.
     */
    private LoginResponse loginResponse = null;
    /**
     * Delay in milliseconds between heartbeats, never below 10000; only HEARTBEAT responses change
     * it.
     */
    private long heartBeatInterval = 10000L;

    /**
     * 只有在登陆了账号之后才能登录防沉迷
     */
    @AnyThread
    public void loginInBackground() {
        Logger.d("AntiAddictionManager", "loginInBackground ");
        // Skips when a login is running, one already succeeded, or the account is not logged in.
        if (!isNeedToLogin()) {
            return;
        }
        ThreadPools.executeLong(new LoginRunnable(this));
    }

    private boolean isNeedToLogin() {
        if (isLoggingIn) {
            Logger.d("AntiAddictionManager", "isNeedToLogin isLoggingIn");
            return false;
        }
        if (loginResponse != null) {
            Logger.d("AntiAddictionManager", "isNeedToLogin loginResponse != null");
            return false;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            Logger.d("AntiAddictionManager", "isNeedToLogin account not login");
            return false;
        }
        return true;
    }

    /**
     * 在后台刷新用户状态
     *
     * @param status 提交状态类型
     */
    @AnyThread
    public void refreshUserStatusInBackground(String status) {
        // With the flag off nothing is sent, so a pending heartbeat that fires here does not
        // reschedule itself and the loop ends.
        if (!isAntiAddictionEnabled()) {
            Logger.d("AntiAddictionManager", "refreshUserStatusInBackground isAbSupport false");
            return;
        }
        Logger.d("AntiAddictionManager", "refreshUserStatusInBackground ");
        ThreadPools.executeLong(new RefreshStatusRunnable(this, status));
    }


    public AddictionData getAddictionData() {
        return addictionData;
    }

    /**
     * 外部调用入口，以下函数同样，返回值代表是否已完成和有没有弹出Activity
     */
    @AnyThread
    public boolean checkVerifiedOrStartActivity() {
        if (!isAntiAddictionEnabled()) {
            Logger.d("AntiAddictionManager", "checkVerifiedOrStartActivity isAbSupport false");
            return true;
        }
        // Without a finished login this returns false after ensureLoggedIn has queued one, so the
        // caller has to check again later.
        if (!ensureLoggedIn()) {
            Logger.e("AntiAddictionManager", "checkVerifiedOrStartActivity not login");
            return false;
        }
        Logger.d("AntiAddictionManager", "checkVerifiedAndStartActivity hasVerified:" + hasVerified);
        if (hasVerified) {
            return true;
        }
        // Not verified: the activity opens with 0, and false tells the caller not to go on yet.
        AntiAddictionActivity.start(AppContext.getContext(), 0);
        return false;
    }

    @AnyThread
    public boolean checkNotAntiAddictionOrStartActivity() {
        if (!isAntiAddictionEnabled()) {
            Logger.d("AntiAddictionManager", "checkNotAntiAddictionOrStartActivity isAbSupport false");
            return true;
        }
        if (!ensureLoggedIn()) {
            Logger.e("AntiAddictionManager", "checkNotAntiAddictionAndStartActivity not login");
            return false;
        }
        Logger.d("AntiAddictionManager", "checkNotAntiAddictionAndStartActivity addictionData.status:" + addictionData.status);
        // Only status 0 lets the caller proceed; any other value queues a QUERY refresh and opens
        // the activity with 1.
        if (addictionData.status == 0) {
            return true;
        }
        refreshUserStatusInBackground("QUERY");
        AntiAddictionActivity.start(AppContext.getContext(), 1);
        return false;
    }


    @WorkerThread
    final boolean login() {
        Logger.d("AntiAddictionManager", "login ");
        // A call while another login runs, or after one succeeded, returns false at once.
        if (isLoggingIn || loginResponse != null) {
            Logger.e("AntiAddictionManager", "login isLoggingIn || loginResponse != null");
            return false;
        }
        isLoggingIn = true;
        try {
            // Blocking HTTP call, hence @WorkerThread; a null reply, a failed result code or any
            // exception all fall through to clearing isLoggingIn and returning false, so a later
            // loginInBackground can retry.
            LoginResponse antiAddictionLoginResponse = AntiAddictionHttpManager.login("KS_APP_ID_PLACEHOLDER", AccountManager.getInstance().getServiceToken());
            if (antiAddictionLoginResponse == null) {
                Logger.e("AntiAddictionManager", "login antiAddictionLoginResponse==null");
            } else if (antiAddictionLoginResponse.isSuccess()) {
                addictionData = antiAddictionLoginResponse.addiction;
                if (antiAddictionLoginResponse.certification != null) {
                    // certificate true means real-name verification is still pending, so it is
                    // inverted.
                    hasVerified = !antiAddictionLoginResponse.certification.certificate;
                }
                loginResponse = antiAddictionLoginResponse;
                isLoggingIn = false;
                return true;
            } else {
                Logger.e("AntiAddictionManager", "login errorMessage:" + antiAddictionLoginResponse.getErrorMsg());
            }
        } catch (Exception e) {
            Logger.e("AntiAddictionManager", "login:" + e.getMessage());
        }
        isLoggingIn = false;
        return false;
    }

    @WorkerThread
    final void getUserStatus(String status) {
        Logger.d("AntiAddictionManager", "getUserStatus statusType:" + status);
        // Needs both a finished login and a non-empty gid from AzerothManager; otherwise nothing
        // is sent and no heartbeat is posted.
        if (ensureLoggedIn() && !TextUtils.isEmpty(AzerothManager.getInstance().getGid())) {
            // A HEARTBEAT round removes the pending callback before posting the next, so the loop
            // does not multiply.
            if (AddictionStatusType.stopsHeartBeat(status) || AddictionStatusType.isHeartBeat(status)) {
                stopHeartBeat();
            }
            if (AddictionStatusType.isHeartBeat(status) || AddictionStatusType.startsHeartBeat(status)) {
                // Posted before the request, so a new interval from this response first takes
                // effect when the next heartbeat posts its successor.
                AppContext.getMainHandler().postDelayed(heartBeatRunnable, heartBeatInterval);
            }
            UserStatusResponse userInfoResponse = AntiAddictionHttpManager.getUserStatus("KS_APP_ID_PLACEHOLDER", status, loginResponse.gameId, loginResponse.gameToken, AzerothManager.getInstance().getGid());
            if (userInfoResponse == null) {
                Logger.e("AntiAddictionManager", "getUserStatus userInfoResponse==null");
            } else if (userInfoResponse.isSuccess()) {
                addictionData = userInfoResponse.addiction;
                if (AddictionStatusType.isHeartBeat(status)) {
                    // Half the server interval, floored at 10000: an interval of 60000 gives
                    // 30000, one of 15000 gives 7500 and is raised to 10000.
                    heartBeatInterval = Math.max(10000L, userInfoResponse.interval / 2);
                }
            } else {
                Logger.e("AntiAddictionManager", "getUserStatus errorMsg:" + userInfoResponse.getErrorMsg());
            }
        } else {
            Logger.e("AntiAddictionManager", "getUserStatus return at once");
        }
    }

    /**
     * One shared instance, because removeCallbacks only drops posts of this same Runnable object.
     */
    private final Runnable heartBeatRunnable = new HeartBeatRunnable(this);

    /**
     * Only cancels a heartbeat still waiting on the main handler; a HEARTBEAT request already
     * queued on the pool still runs and posts another.
     */
    public void stopHeartBeat() {
        AppContext.getMainHandler().removeCallbacks(heartBeatRunnable);
    }

    @AnyThread
    public void refreshCertificatedInBackground() {
        ThreadPools.executeLong(new CertificateRunnable(this));
    }

    public void setHasVerified(boolean hasVerified) {
        this.hasVerified = hasVerified;
    }

    @WorkerThread
    public void refreshCertificated() {
        Logger.d("AntiAddictionManager", "refreshCertificated");
        // Without a login this only queues one and shows the tip; the verified flag is left as it
        // was.
        if (!ensureLoggedIn()) {
            Logger.d("AntiAddictionManager", "refreshCertificated loginResponse==null");
            return;
        }
        UserInfoResponse userInfoResponse = AntiAddictionHttpManager.getUserInfo("KS_APP_ID_PLACEHOLDER", loginResponse.gameId, loginResponse.gameToken);
        if (userInfoResponse == null) {
            Logger.e("AntiAddictionManager", "refreshCertificated userInfoResponse==null");
        } else if (userInfoResponse.isSuccess()) {
            // The server flag is taken as is here, unlike the inverted certificate value read at
            // login.
            hasVerified = userInfoResponse.certificated;
        } else {
            Logger.e("AntiAddictionManager", "refreshCertificated errorMsg:" + userInfoResponse.getErrorMsg());
        }
    }


    private boolean ensureLoggedIn() {
        // Both must be set; login assigns them together on success.
        if (loginResponse == null || addictionData == null) {
            loginInBackground();
            AppUtils.showTip(R.string.game_loading_a);
            return false;
        }
        return true;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    /**
     * Reads the AntiIndulgence config value, default 0, and lets AbTestFlags.isOneZeta decide;
     * when false, both check methods return true and status refreshes are skipped.
     */
    public boolean isAntiAddictionEnabled() {
        return AbTestFlags.isOneZeta(ABConfigManager.getInstance().getConfigValue("AntiIndulgence", 0));
    }

    public boolean verifyCertificate() {
        // Needs the game id and token from login; returns false without opening a page if login
        // has not succeeded.
        if (loginResponse == null) {
            Logger.e("AntiAddictionManager", "verifyCertificate loginResponse == null");
            return false;
        }
        // The Bundle reaches SogameWebViewActivity with the title and URL, carrying the ids the
        // page needs.
        Bundle data = new Bundle();
        data.putString("app_id", "KS_APP_ID_PLACEHOLDER");
        data.putString("game_id", loginResponse.gameId);
        data.putString("game_token", loginResponse.gameToken);
        String urlString = identificationUrl + "?hidebar=0";
        SogameWebViewActivity.start(AppContext.getContext(),
                AppContext.getContext().getString(R.string.certificate_verify), urlString, false, false, data);
        reportVerifiedPageShow();
        return true;
    }

    private void reportVerifiedPageShow() {
        StatisticsReporter.report("VERIFIED_PAGE_SHOW");
    }

    /**
     * Picked once at class initialization from DebugServerEnvironment, so a later environment
     * switch does not change it.
     */
    public final static String identificationUrl = DebugServerEnvironment.isInternalEnvironment() ?
            "https://node-dev.test.example/realName/identification" :
            "https://app.example/realName/identification";
}
