/*
 * Singleton that listens on the event bus and runs the work needed after login. A ResultEvent, or
 * a send-availability change once the account is loaded, calls syncData. syncData stops early
 * unless the user is logged in and linked, then starts some refreshes at once and schedules others
 * on delays. A LoginSuccessEvent's uri is launched at once if the account is loaded; otherwise the
 * ResultEvent handler launches it later, if it is still held as a sticky event. A KickOffEvent
 * releases link-mic, reconnects and posts a sticky UI event.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModCenter;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.config.abtest.AbtestConfigManager;
import com.kwai.sogame.combus.config.client.ClientConfigManager;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.event.ResultEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.jump.JumpLauncher;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.FriendManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.notification.DeleteSeqManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AccountManager2;
import app.core.AppBootstrap;
import app.core.AppUtils;
import app.core.ChatCloudSyncManager;
import app.core.EventBusHelper;
import app.core.GiftManager;
import app.core.PaymentManager;
import app.core.ServerTimeSync;
import app.core.ThreadPoolManager;
import app.core.TravelManager;

/**
 * 登录后，执行相关的同步操作.
 */

public class LoginSyncManager {

    /**
     * Volatile is required for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile LoginSyncManager instance;

    public static LoginSyncManager getInstance() {
        if (instance == null) {
            synchronized (LoginSyncManager.class) {
                if (instance == null) {
                    instance = new LoginSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registration happens in the constructor, so none of these handlers fire until getInstance
     * has been called once.
     */
    private LoginSyncManager() {
        EventBusHelper.register2(this);
    }

    /**
     * Both guards must hold; a login without a live link, or a link without a login, does nothing.
     * A later SendAvailableStateChangeEvent can call this method again.
     */
    private void syncData() {
        if (!AccountManager2.getInstance().isLoggedIn() || !KwaiLinkManager.getInstance().isLinked()) {
            return;
        }

        Logger.log("syncData start");

        // Without a nickname, the cached profile is loaded first.
        if (!AccountManager2.getInstance().hasNick()) {
            RelationUtils.getMyCachedProfileData();
        }

        FriendManager.getInstance().sync();

        // These five tasks run later through ThreadPoolManager after 400, 600, 1000, 2000 and 2500
        // ms. The calls after them are made directly within this call.
        ThreadPoolManager.scheduleDelayed(new ThreadPoolManager.ScheduledRunnable() {
            @Override
            public void execute2() {
                GameManager.getInstance().refreshGameData();
            }
        }, 400);

        ThreadPoolManager.scheduleDelayed(new ThreadPoolManager.ScheduledRunnable() {
            @Override
            public void execute2() {
                BadgeManager.getInstance().fetchClientBadgeAsync();
            }
        }, 600);
        ThreadPoolManager.scheduleDelayed(new ThreadPoolManager.ScheduledRunnable() {
            @Override
            public void execute2() {
                VideoProcessManager.getInstance().initAsync();
            }
        }, 1000);

        ThreadPoolManager.scheduleDelayed(new ThreadPoolManager.ScheduledRunnable() {
            @Override
            public void execute2() {
                AbtestConfigManager.getInstance().refreshIfStale();
            }
        }, 2000);

        ThreadPoolManager.scheduleDelayed(new ThreadPoolManager.ScheduledRunnable() {
            @Override
            public void execute2() {
                GiftManager.getInstance().init();
            }
        }, 2500);

        ClientConfigManager.getInstance().refreshIfStale();

        ServerTimeSync.getInstance().fetchServerTime();

        ChatCloudSyncManager.getInstance().sendPendingReadAcks();

        TravelManager.getInstance().refreshTravelState();

        KsSyncManager.getInstance().refreshSyncStateAsync();

        DeleteSeqManager.getInstance().syncNotifications();

        PaymentManager.getInstance().loadBalance();

        AdsManager.getInstance().fetchConfigFromServer();

        ModCenter.getInstance().dispatch(ModActionRequest.obtain().withActionName("FeedActionProvider").withTag("SyncFeedDataAction"));
        ModCenter.getInstance().dispatch(ModActionRequest.obtain().withActionName("PaymentActionProvider").withTag("checkRechargeStatusAction"));

    }

    /**
     * Runs on a background thread. A deferred jump is launched before the sync starts.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ResultEvent result) {
        Logger.log("onEvent InitWhenHasAccountCompletedEvent");

        // Run a jump that was deferred until the account was loaded.
        LoginSuccessEvent loginSuccessEvent = EventBusHelper.getSticky(LoginSuccessEvent.class);
        if (loginSuccessEvent != null) {
            // The sticky event is removed before launching, so later getSticky calls no longer
            // return it and the uri is not launched a second time.
            EventBusHelper.removeSticky(loginSuccessEvent);
            JumpLauncher.getInstance().launch(loginSuccessEvent.uri);
        }

        syncData();

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        Logger.log("onEvent LoginSuccessEvent");

        // If the account is not loaded yet, the event is left alone for the ResultEvent handler to
        // pick up.
        if (AppBootstrap.getInstance().getAccountLoaded()) {
            EventBusHelper.removeSticky(event);
            JumpLauncher.getInstance().launch(event.uri);
        }
    }

    /**
     * ASYNC mode runs this on its own thread, so it can overlap other calls to syncData.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SendAvailableStateChangeEvent event) {
        // This logs the live link state from KwaiLinkManager, not a value taken from the event.
        Logger.log("SendAvailableStateChangeEvent isSendAvailableState="
                + KwaiLinkManager.getInstance().isLinked());

        if (AppBootstrap.getInstance().getAccountLoaded()) {
            syncData();
        }
    }

    /**
     * POSTING mode runs this on the thread that posted the kick-off.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KickOffEvent kickOffevent) {
        if (kickOffevent == null) {
            Logger.log(" kickOffevent is null");
            return;
        }

        // A kick-off that arrives after logout is ignored.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            Logger.log(" kickOffevent cancel,has logoff");
            return;
        }

        LinkMicManager.getInstance().release();
        AppUtils.initConnectionAsync();

        // Posted as sticky, so a UI subscriber that registers later still receives the kick-off
        // reason.
        EventBusHelper.postSticky2(new KickOffUiShowEvent(kickOffevent.getReason()));

    }

}
