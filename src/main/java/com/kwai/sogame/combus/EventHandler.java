/*
 * Subscribes to the app's event bus and starts post-login data sync. syncData does work only when
 * an account is logged in and the KwaiLink connection is up; it is triggered when account loading
 * finishes and, once loading has completed, on every link state change, so it may run several
 * times. It also forwards push tokens to PushManager and handles a kick-off by leaving the mic
 * room and posting a sticky UI event.
 */
package com.kwai.sogame.combus;

import android.app.Application;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.base.SingletonMarker;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.config.client.ClientConfigManager;
import com.kwai.sogame.combus.debug.DebugLogger;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.push.PushManager;
import com.kwai.sogame.combus.push.PushStub;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.mall.MallCoinManager;
import com.kwai.sogame.subbus.notification.NotificationSyncManager;
import com.kwai.sogame.subbus.payment.PaymentManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventHandler extends SingletonMarker {
    private static volatile EventHandler instance;

    private EventHandler() {
    }

    public static EventHandler getInstance() {
        if (instance == null) {
            synchronized (EventHandler.class) {
                if (instance == null) {
                    instance = new EventHandler();
                }
            }
        }

        return instance;
    }

    /**
     * None of the onEvent methods receive anything until this runs; the context argument is not
     * used.
     */
    public void registerEventBus(Application context) {
        EventBusUtils.register(this);
    }


    /**
     * Both checks are needed because either trigger can fire while the other condition is false;
     * when they fail nothing happens and a later trigger retries. Each passing run repeats every
     * step, including startAllPlugins and the delayed tasks.
     */
    private void syncData() {
        if (AccountManager.getInstance().isLoggedIn() && KwaiLinkClientManager.getInstance().isConnected()) {
            Logger.verbose("syncData start");
            BizModuleRegistry.startAllPlugins();
            // The four tasks are staggered at delays of 600, 1000, 2000 and 2500 in
            // ThreadPools.scheduleDelayed's units, so they start in that order.
            ThreadPools.scheduleDelayed(new SyncDailyTask(this), 600);
            ThreadPools.scheduleDelayed(new BadgeUpdateTask(this), 1000);
            ThreadPools.scheduleDelayed(new VideoProcessTask(this), 2000);
            ThreadPools.scheduleDelayed(new AbTestTask(this), 2500);
            ClientConfigManager.getInstance().refreshIfExpired();
            ServerTimeManager.getInstance().fetchServerTime();
            KsSyncManager.getInstance().refreshRemoteState();
            PaymentManager.getInstance().syncBalance();
            NotificationSyncManager.getInstance().syncNotifications();
            AdsManager.getInstance().loadConfigAsync();
            MallCoinManager.getInstance().syncBalance(false);
            ModActions.addProvider(ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("SyncFeedDataAction"));
            ModActions.addProvider(ModActionRequest.obtain().setActionName("PaymentActionProvider").setTarget("checkRechargeStatusAction"));
            ModActions.addProvider(ModActionRequest.obtain().setActionName("LoadingImageActionProvider").setTarget("GetMyLoadImgAsync"));
            // Throwable is caught so a failing log flush cannot escape into the event bus delivery
            // thread.
            try {
                DebugLogger.flushLog();
            } catch (Throwable t) {
                Logger.error("syncData", t.getMessage());
            }
        }
    }

    /**
     * BACKGROUND keeps the sync off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AppLaunchAccountLoadInitCompletedEvent event) {
        Logger.verbose("onEvent AppLaunchAccountLoadInitCompletedEvent");
        syncData();
    }

    /**
     * ASYNC runs each event on its own pool thread, so quick successive link changes can run
     * syncData concurrently.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        Logger.verbose("KwaiLinkStateChangeEvent isSendAvailableState=" + KwaiLinkClientManager.getInstance().isConnected());
        // Before account loading completes, the load-completed handler is left to start the first
        // sync.
        if (SogameLaunchInitManager.getInstance().isAccountLoadCompleted()) {
            syncData();
        }
    }

    /**
     * 处理获取的push token，调用注册接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushStub stub) {
        // Delivered on the main thread; the stub's contents are not read.
        Logger.info("push_log", "recv GetPushTokenEvent");
        // Token registration runs whether or not an account is logged in.
        Logger.info("push_log", "register push http");
        PushManager.getInstance().registerTokensIfNeeded();
    }

    /**
     * POSTING runs the handler on the posting thread before post returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KickOffEvent event) {
        if (event == null) {
            Logger.verbose(" kickOffevent is null");
            return;
        }

        //判断当前是否是登录状态，若非登录状态，忽略该事件
        if (!AccountManager.getInstance().isLoggedIn()) {
            Logger.verbose(" kickOffevent cancel,has logoff");
            return;
        }
        //离开房间
        LinkMicManager.getInstance().leaveRoom();

        AppUtils.runAsync();

        // Sticky, so a UI subscriber that registers after this still receives the kick-off reason.
        EventBusUtils.postSticky(new KickOffUiShowEvent(event.getReason()));
    }
}
