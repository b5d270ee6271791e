/*
 * Listens on the app event bus and reacts to account load, sign-in, link state, push token and
 * kick-off events, but only between init, which registers it, and cleanup, which unregisters it.
 * syncData is the shared refresh path: it returns early unless a user is logged in and the link
 * can send, then starts plugins, schedules four delayed refreshes and fires the rest at once. The
 * account-loaded, sign-in and link-change handlers all lead into syncData, but sign-in and
 * link-change only do so once account load has completed. A sticky LoginSuccessEvent carries an
 * early sign-in across that gap, and the account-loaded handler picks it up later. A kick-off
 * clears account data and posts a sticky event for the UI.
 */
package com.kwai.sogame.combus;

import android.app.Application;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.relation.capture.QrcodeConfigManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.base.BaseSingleton;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.client.ClientConfigManager;
import com.kwai.sogame.combus.debug.DebugLogger;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.jump.JumpLauncher;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.thirdpush.GetPushTokenEvent;
import com.kwai.sogame.combus.thirdpush.ThirdPushManager;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessManger;
import com.kwai.sogame.subbus.daily.DailyConfigManager;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.mall.MallCoinManager;
import com.kwai.sogame.subbus.notification.NotificationMessageManager;
import com.kwai.sogame.subbus.payment.PaymentManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus事件的全局监听者
 */
public class GlobalEventBusHandler extends BaseSingleton {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile GlobalEventBusHandler sInstance = null;


    /**
     * The first null check skips the lock once the instance exists; the second check, inside the
     * class lock, stops two threads that both saw null from each building an instance.
     */
    public static GlobalEventBusHandler getInstance() {
        if (sInstance == null) {
            synchronized (GlobalEventBusHandler.class) {
                if (sInstance == null) {
                    sInstance = new GlobalEventBusHandler();
                }
            }
        }
        return sInstance;
    }

    private GlobalEventBusHandler() {
    }

    @Override
    public void init(Application app) {
        // Registering subscribes every @Subscribe onEvent method below; before init runs, none of
        // them receives events.
        EventBusProxy.register(this);
    }

    @Override
    public void cleanup() {
        EventBusProxy.unregister(this);
    }

    /**
     * Called from three handlers on background and async threads; each call that passes the guard
     * runs the whole sync again, so a link change while disconnected or logged out does nothing.
     */
    private void syncData() {
        if(!AccountManager.getInstance().isLoggedIn() || !KwaiLinkClientManager.getInstance().isSendAvailableState()){
            return;
        }
        MyLog.v("syncData start");

        BizModuleRegistry.startAllPlugins();

        // The delays stagger the refreshes: daily and QR config run 600 ms after this call, badges
        // at 1000 ms, video config at 2000 ms and AB config at 2500 ms.
        AsyncTaskManager.schedule(new AsyncTaskManager.MyScheduledRunnable() {
            @Override
            public void scheduledRun() {
                DailyConfigManager.getInstance().loadRemoteConfig();
                // the profile QR link that MyQrcodeActivity encodes (the capture screen loads it too)
                QrcodeConfigManager.getInstance().loadConfig();
            }

        }, 600);

        AsyncTaskManager.schedule(new AsyncTaskManager.MyScheduledRunnable() {
            @Override
            public void scheduledRun() {
                BadgeManager.getInstance().refreshAsync();
            }
        }, 1000);

        AsyncTaskManager.schedule(new AsyncTaskManager.MyScheduledRunnable() {
            @Override
            public void scheduledRun() {
                VideoProcessManger.getInstance().syncConfigAsync();
            }
        }, 2000);

        AsyncTaskManager.schedule(new AsyncTaskManager.MyScheduledRunnable() {

            @Override
            public void scheduledRun() {
                ABConfigManager.getInstance().checkUpdateAsync();
            }

        }, 2500);

        // These calls start right away on the calling thread, before any of the scheduled tasks
        // above.
        ClientConfigManager.getInstance().checkUpdateAsync();
        LocalServerTimeManager.getInstance().syncServerTimeAsync();

        KsSyncManager.getInstance().getSyncState();
        PaymentManager.getInstance().syncBalance();
        NotificationMessageManager.getInstance().syncNotificationStatus();
        AdsManager.getInstance().loadConfigAsync();
        MallCoinManager.getInstance().syncBalance(false);

        // feeds列表同步
        ModRouterCenter.route(ModRequest.obtain()
                .provider("FeedActionProvider").action("SyncFeedDataAction"));

        // Requests are routed by provider and action name strings, so the names must match what
        // the receiving module registers.
        ModRouterCenter.route(ModRequest.obtain()
                .provider("PaymentActionProvider").action("checkRechargeStatusAction"));

        ModRouterCenter.route(ModRequest.obtain()
                .provider("LoadingImageActionProvider").action("GetMyLoadImgAsync"));

        DebugLogger.flushLog();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AppLaunchAccountLoadInitCompletedEvent event) {
        MyLog.v("onEvent AppLaunchAccountLoadInitCompletedEvent");
        // a sign-in that came before the account had loaded opens the main screen now, once
        LoginSuccessEvent loginSuccessEvent = EventBusProxy.getStickyEvent(LoginSuccessEvent.class);
        // A sign-in that arrived before the account had loaded is still sticky; removing it here
        // stops a later delivery from opening the main screen again.
        if (loginSuccessEvent != null) {
            EventBusProxy.removeSticky(loginSuccessEvent);
            JumpLauncher.getInstance().start(null);
        }
        // Runs even with no pending sign-in; the guard inside syncData decides whether anything
        // happens.
        syncData();
    }

    /**
     * A sign-in opens the main screen and runs the login-time sync. Until the account has loaded the
     * event stays sticky, and the account-loaded handler above does both.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        MyLog.v("onEvent LoginSuccessEvent");
        // Before account load completes this does nothing, and the event waits as a sticky for the
        // account-loaded handler.
        if (SogameLaunchInitManager.getInstance().isAccountLoadInitCompleted()) {
            // Removing the sticky first keeps the account-loaded handler from opening the main
            // screen a second time.
            EventBusProxy.removeSticky(event);
            JumpLauncher.getInstance().start(null);
            // the login-time sync: the link stays connected through a sign-in, so no state change runs it
            syncData();
        }
    }

    /**
     * ASYNC mode delivers each event on a pool thread, so two quick link changes can run syncData
     * at the same time.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KwaiLinkStateChangeEvent stateChangeEvent) {
        MyLog.v("KwaiLinkStateChangeEvent isSendAvailableState=" + KwaiLinkClientManager.getInstance().isSendAvailableState());
        // Link changes before account load are ignored, because the account-loaded handler runs
        // syncData itself.
        if (SogameLaunchInitManager.getInstance().isAccountLoadInitCompleted()) {
            syncData();
        }
    }

    /**
     * The push token is uploaded here whether or not a user is logged in: the link keeps it for
     * its next register or keepalive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetPushTokenEvent event) {
        // Delivered on the main thread.
        MyLog.d("push_log", "recv GetPushTokenEvent");
        MyLog.d("push_log", "register push http");
        ThirdPushManager.getInstance().setPushTokenInfoListAsync();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KickOffEvent kickOffevent) {
        if (kickOffevent == null) {
            MyLog.v(" kickOffevent is null");
            return;
        }

        //已经logoff，当前事件不处理
        if (!MyAccountManager.getInstance().isLogin()) {
            MyLog.v(" kickOffevent cancel,has logoff");
            return;
        }

        //关闭连麦服务
        LinkMicStatusInternalMgr.getInstance().destroy();
        BizUtils.cleanAccountInfo();
        // Posted sticky so a screen that subscribes after this post still gets the kick-off and
        // its reason.
        EventBusProxy.postSticky(new KickOffUiShowEvent(kickOffevent.getReason()));
    }
}
