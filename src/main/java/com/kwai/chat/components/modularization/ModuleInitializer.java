/*
 * Registers the app's providers and their actions with ModActions in two independent batches, each
 * run at most once per process. initCore builds providers and actions directly from classes
 * compiled in. initExtras names them by class name and loads them by reflection, so a module whose
 * classes are absent is skipped silently. Each batch uses double-checked locking, with a volatile
 * flag and its own lock.
 */
package com.kwai.chat.components.modularization;

import com.kwai.sogame.subbus.chatroom.ChatRoomActionProvider;
import com.kwai.sogame.subbus.chatroom.GetRecoRoomList;
import com.kwai.sogame.subbus.chatroom.GetUserChatRoom;
import com.kwai.sogame.subbus.chatroom.GetUsersChatRoomInfoAsync;
import com.kwai.sogame.subbus.chatroom.RecoverFloatView;
import com.kwai.sogame.subbus.feed.CheckStopAudioAction;
import com.kwai.sogame.subbus.feed.FeedActionProvider;
import com.kwai.sogame.subbus.feed.GetFeedCountAction;
import com.kwai.sogame.subbus.feed.GetFeedFailedCntAction;
import com.kwai.sogame.subbus.feed.GetFeedNotificationStatusAction;
import com.kwai.sogame.subbus.feed.IsPlayingAudioAction;
import com.kwai.sogame.subbus.feed.LaunchFeedDetailActivityAction;
import com.kwai.sogame.subbus.feed.LaunchNoveltyActivity;
import com.kwai.sogame.subbus.feed.LaunchUserFeedActivity;
import com.kwai.sogame.subbus.feed.ReportFeedChatAction;
import com.kwai.sogame.subbus.feed.RequestProfileListAction;
import com.kwai.sogame.subbus.feed.SetFeedCountAction;
import com.kwai.sogame.subbus.feed.SwitchFeedNotificationStatusAction;
import com.kwai.sogame.subbus.feed.SyncFeedDataAction;
import com.kwai.sogame.subbus.game.AddDynamicTips;
import com.kwai.sogame.subbus.game.CheckAndUpdateGameInfo;
import com.kwai.sogame.subbus.game.GameActionProvider;
import com.kwai.sogame.subbus.game.GetOnlineGameInfo;
import com.kwai.sogame.subbus.game.ReportJointGameStart;
import com.kwai.sogame.subbus.game.StartGameActivity;
import com.kwai.sogame.subbus.payment.PaymentActionProvider;
import com.kwai.sogame.subbus.payment.checkRechargeStatusAction;
import com.kwai.sogame.subbus.playstation.IsInGaming;
import com.kwai.sogame.subbus.playstation.PlayStationActionProvider;

/**
 * 模块初始化入口
 *
 */
public final class ModuleInitializer {

    /**
     * Set only after every register call in its batch has returned. If one throws, the flag stays
     * false and the next call reruns the whole batch, re-adding providers under the same names,
     * which replaces the earlier ones.
     */
    static volatile boolean coreInitialized= false;
    static volatile boolean extrasInitialized = false;

    /**
     * Separate monitors, so initCore and initExtras don't block each other.
     */
    final static Object coreLock = new Object();
    final static Object extrasLock = new Object();

    public final static void initCore() {
        // Fast path without locking once the batch is done. volatile makes the write at the end of
        // the locked block visible here.
        if(coreInitialized) {
            return;
        }
        synchronized (coreLock) {
            // Checked again under the lock, because another thread may have finished the batch
            // while this one waited.
            if(coreInitialized) {
                return;
            }

            // 核心
            registerPlayStation();
            registerPayment();
            registerGame();
            registerChatRoom();
            registerFeed();

            coreInitialized = true;
        }
    }

    public final static void initExtras() {
        if(extrasInitialized) {
            return;
        }
        synchronized (extrasLock) {
            if(extrasInitialized) {
                return;
            }

            // 附加
            registerAvatarFrame();
            // Each of these calls ModActions.loadProvider and registers actions only when the
            // provider loaded.
            registerChat();
            registerLoadImage();
            registerDiandian();
            registerGlory();

            extrasInitialized = true;
        }
    }


    // 核心组件
    static void registerPlayStation() {
        final PlayStationActionProvider provider = new PlayStationActionProvider();
        // The provider is added before its actions. This works because the manager keeps the same
        // object, so actions added afterwards are found at dispatch. A request arriving in between
        // resolves to the error code 33025.
        ModActions.addProvider(provider);
        // Stored under IsInGaming's getName, which a request must give as its target.
        provider.addAction(new IsInGaming());
    }

    static void registerFeed() {
        // Actions with equal names overwrite one another in the provider's map, so each of these
        // thirteen needs a distinct name to stay reachable.
        FeedActionProvider feedActionProvider = new FeedActionProvider();
        ModActions.addProvider(feedActionProvider);
        feedActionProvider.addAction(new SyncFeedDataAction());
        feedActionProvider.addAction(new ReportFeedChatAction());
        feedActionProvider.addAction(new SwitchFeedNotificationStatusAction());
        feedActionProvider.addAction(new GetFeedNotificationStatusAction());
        feedActionProvider.addAction(new RequestProfileListAction());
        feedActionProvider.addAction(new GetFeedFailedCntAction());
        feedActionProvider.addAction(new CheckStopAudioAction());
        feedActionProvider.addAction(new IsPlayingAudioAction());
        feedActionProvider.addAction(new GetFeedCountAction());
        feedActionProvider.addAction(new SetFeedCountAction());
        feedActionProvider.addAction(new LaunchFeedDetailActivityAction());
        feedActionProvider.addAction(new LaunchUserFeedActivity());
        feedActionProvider.addAction(new LaunchNoveltyActivity());
    }

    // 附加组件
    static void registerLoadImage() {
        // Null when the provider class is missing or can't be built with a no-argument
        // constructor; the whole module is then skipped.
        final ModActionProvider provider = ModActions.loadProvider("com.kwai.sogame.subbus.loadimage.LoadingImageActionProvider");
        if (provider != null) {
            // Each name is loaded on its own, so one that fails is left out while the rest are
            // still registered.
            provider.registerActionClass("com.kwai.sogame.subbus.loadimage.GetLoadingImageShowAction");
            provider.registerActionClass("com.kwai.sogame.subbus.loadimage.SetUserLoadingImageAction");
            provider.registerActionClass("com.kwai.sogame.subbus.loadimage.GetUsersLoadingImage");
            provider.registerActionClass("com.kwai.sogame.subbus.loadimage.GetMyLoadImgAsync");
        }
    }

    static void registerDiandian() {
        // Nothing here checks whether registration worked; a missing action only shows at
        // dispatch, as an error result with code 33025.
        final ModActionProvider provider = ModActions.loadProvider("com.kwai.sogame.subbus.diandian.DiandianActionProvider");
        if (provider != null) {
            provider.registerActionClass("com.kwai.sogame.subbus.diandian.SyncGetDiandianSumaryAction");
            provider.registerActionClass("com.kwai.sogame.subbus.diandian.SyncGetDisplayEntranceAB");
            provider.registerActionClass("com.kwai.sogame.subbus.diandian.OpenDiandianActivityAction");
            provider.registerActionClass("com.kwai.sogame.subbus.diandian.ProcessSchemeAction");
            provider.registerActionClass("com.kwai.sogame.subbus.diandian.SetXActDiandianSwitch");
        }
    }

    static void registerChat() {
        final ModActionProvider provider = ModActions.loadProvider("com.kwai.sogame.subbus.chat.ChatActionProvider");
        if (provider != null) {
            provider.registerActionClass("com.kwai.sogame.subbus.chat.StartHSConversationActivity");
            provider.registerActionClass("com.kwai.sogame.subbus.chat.GetUnreadMsgCount");
        }
    }

    static void registerGame() {
        // Registered under GameActionProvider's getProviderName. Requests reach these five actions
        // by giving that name as the action name and an action's name as the target.
        final GameActionProvider provider = new GameActionProvider();
        ModActions.addProvider(provider);
        provider.addAction(new CheckAndUpdateGameInfo());
        provider.addAction(new GetOnlineGameInfo());
        provider.addAction(new StartGameActivity());
        provider.addAction(new AddDynamicTips());
        provider.addAction(new ReportJointGameStart());
    }

    static void registerPayment() {
        final PaymentActionProvider provider = new PaymentActionProvider();
        ModActions.addProvider(provider);
        provider.addAction(new checkRechargeStatusAction());
    }

    static void registerChatRoom() {
        final ChatRoomActionProvider provider = new ChatRoomActionProvider();
        ModActions.addProvider(provider);
        provider.addAction(new GetUserChatRoom());
        provider.addAction(new GetUsersChatRoomInfoAsync());
        provider.addAction(new GetRecoRoomList());
        provider.addAction(new RecoverFloatView());
    }

    static void registerGlory() {
        final ModActionProvider provider = ModActions.loadProvider("com.kwai.sogame.subbus.glory.GloryActionProvider");
        if (provider != null) {
            provider.registerActionClass("com.kwai.sogame.subbus.glory.GetGloryProfileListAction");
            provider.registerActionClass("com.kwai.sogame.subbus.glory.AddGloryPacketHandler");
        }
    }

    static void registerAvatarFrame() {
        // Provider and action names are fixed strings, so a class that is renamed or moved drops
        // out without notice, since the load failure is swallowed.
        final ModActionProvider provider = ModActions.loadProvider("com.kwai.sogame.subbus.avatarframe.AvatarFrameActionProvider");
        if (provider != null) {
            provider.registerActionClass("com.kwai.sogame.subbus.avatarframe.useAvatarFrame");
        }
    }
}
