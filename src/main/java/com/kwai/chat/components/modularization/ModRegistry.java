/*
 * Startup wiring for the sub-buses: registerAll creates the payment, feed and Diandian providers,
 * registers each with the ModCenter singleton, and then adds that provider's actions to it. The
 * three helpers are package-private and independent, and each creates a fresh provider. A second
 * call to registerAll therefore registers new instances, which replace the earlier ones in
 * ModDispatcher wherever they report the same names.
 */
package com.kwai.chat.components.modularization;

import app.core.CheckRechargeStatusAction;
import app.core.PaymentActionProvider;
import com.kwai.sogame.subbus.diandian.DiandianActionProvider;
import com.kwai.sogame.subbus.diandian.OpenDiandianActivityAction;
import com.kwai.sogame.subbus.diandian.ProcessSchemeAction;
import com.kwai.sogame.subbus.diandian.SetXActDiandianSwitchAction;
import com.kwai.sogame.subbus.diandian.SyncGetDiandianSummaryAction;
import com.kwai.sogame.subbus.diandian.SyncGetDisplayEntranceABAction;
import com.kwai.sogame.subbus.feed.FeedActionProvider;
import com.kwai.sogame.subbus.feed.GetFeedCountActionHandler;
import com.kwai.sogame.subbus.feed.GetFeedFailedCntActionHandler;
import com.kwai.sogame.subbus.feed.GetFeedNotificationStatusActionHandler;
import com.kwai.sogame.subbus.feed.IsPlayingAudioActionHandler;
import com.kwai.sogame.subbus.feed.LaunchFeedDetailActivityActionHandler;
import com.kwai.sogame.subbus.feed.LaunchNoveltyActivityActionHandler;
import com.kwai.sogame.subbus.feed.LaunchUserFeedActivityActionHandler;
import com.kwai.sogame.subbus.feed.ReportFeedChatActionHandler;
import com.kwai.sogame.subbus.feed.RequestProfileListActionHandler;
import com.kwai.sogame.subbus.feed.SetFeedCountActionHandler;
import com.kwai.sogame.subbus.feed.StopAudioAction;
import com.kwai.sogame.subbus.feed.SwitchFeedNotificationStatusActionHandler;
import com.kwai.sogame.subbus.feed.SyncFeedDataActionHandler;

/**
 * ModRegistry
 * 注册各子总线的 ActionProvider 及其 Action
 */

public final class ModRegistry {

    /**
     * This must run before the first request aimed at these providers, or such requests fall
     * through to ModActions.execute instead.
     */
    public static final void registerAll(){
        registerModActions();
        registerFeedActions();
        registerDiandianActions();
    }

    /**
     * Thirteen actions are added, the same count as the action names in FeedActionNames.
     */
    static void registerFeedActions() {
        FeedActionProvider feedActionProvider = new FeedActionProvider();
        // The provider is reachable before its actions are added; until the lines below finish, a
        // request for one of them gets the error action that findAction returns.
        ModCenter.getInstance().register(feedActionProvider);
        feedActionProvider.register(new SyncFeedDataActionHandler());
        feedActionProvider.register(new ReportFeedChatActionHandler());
        feedActionProvider.register(new SwitchFeedNotificationStatusActionHandler());
        feedActionProvider.register(new GetFeedNotificationStatusActionHandler());
        feedActionProvider.register(new RequestProfileListActionHandler());
        feedActionProvider.register(new GetFeedFailedCntActionHandler());
        feedActionProvider.register(new StopAudioAction());
        feedActionProvider.register(new IsPlayingAudioActionHandler());
        feedActionProvider.register(new GetFeedCountActionHandler());
        feedActionProvider.register(new SetFeedCountActionHandler());
        feedActionProvider.register(new LaunchFeedDetailActivityActionHandler());
        feedActionProvider.register(new LaunchUserFeedActivityActionHandler());
        feedActionProvider.register(new LaunchNoveltyActivityActionHandler());
    }

    /**
     * Five actions are added, the same count as the names in DiandianActionNames besides PROVIDER.
     */
    static void registerDiandianActions() {
        DiandianActionProvider actionProvider = new DiandianActionProvider();
        ModCenter.getInstance().register(actionProvider);
        actionProvider.register(new SyncGetDiandianSummaryAction());
        actionProvider.register(new SyncGetDisplayEntranceABAction());
        actionProvider.register(new OpenDiandianActivityAction());
        actionProvider.register(new ProcessSchemeAction());
        actionProvider.register(new SetXActDiandianSwitchAction());
    }

    /**
     * Registers the payment provider and its single action, CheckRechargeStatusAction.
     */
    static void registerModActions() {
        PaymentActionProvider actionProvider = new PaymentActionProvider();
        ModCenter.getInstance().register(actionProvider);
        actionProvider.register(new CheckRechargeStatusAction());
    }
}
