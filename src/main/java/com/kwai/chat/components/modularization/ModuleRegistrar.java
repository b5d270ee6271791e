/*
 * Wires the feature modules into the modularization layer. registerAll runs eight register
 * methods. Each one builds a ModActionGroup subclass, hands it to the ModularizationManager
 * singleton, and then fills it with action handlers. Because each group is passed before its
 * actions are added, those additions change the very instance the manager received.
 */
package com.kwai.chat.components.modularization;

import com.kwai.sogame.subbus.chat.FirstChatAction;
import com.kwai.sogame.subbus.chat.SecondChatAction;
import com.kwai.sogame.subbus.chatroom.GetRecoRoomListAction;
import com.kwai.sogame.subbus.chatroom.GetUserChatRoomAction;
import com.kwai.sogame.subbus.chatroom.GetUsersChatRoomInfoAction;
import com.kwai.sogame.subbus.diandian.SecondDiandianAction;
import com.kwai.sogame.subbus.feed.EighthFeedAction;
import com.kwai.sogame.subbus.feed.EleventhFeedAction;
import com.kwai.sogame.subbus.feed.FifthFeedAction;
import com.kwai.sogame.subbus.feed.FirstFeedAction;
import com.kwai.sogame.subbus.feed.FourthFeedAction;
import com.kwai.sogame.subbus.feed.NinthFeedAction;
import com.kwai.sogame.subbus.feed.SecondFeedAction;
import com.kwai.sogame.subbus.feed.SeventhFeedAction;
import com.kwai.sogame.subbus.feed.SixthFeedAction;
import com.kwai.sogame.subbus.feed.TenthFeedAction;
import com.kwai.sogame.subbus.feed.ThirdFeedAction;
import com.kwai.sogame.subbus.feed.ThirteenthFeedAction;
import com.kwai.sogame.subbus.feed.TwelfthFeedAction;
import com.kwai.sogame.subbus.game.StartGameMatchAction;

public final class ModuleRegistrar {

    /**
     * The order is fixed: Playstation, Chat, Payment, Game, ChatRoom, Feed, Diandian, Glory. Every
     * call creates new group and action instances, so a second call builds a fresh set instead of
     * reusing the first.
     */
    public static final void registerAll() {
        registerPlaystation();
        registerChat();
        registerPayment();
        registerGame();
        registerChatRoom();
        registerFeed();
        registerDiandian();
        registerGlory();
    }

    /**
     * Playstation group with a single action. ModActionGroup keys actions by getName, so that name
     * is what a request target must match.
     */
    static void registerPlaystation() {
        com.kwai.sogame.subbus.playstation.PlaystationActionProvider newsGroup = new com.kwai.sogame.subbus.playstation.PlaystationActionProvider();
        ModularizationManager.getInstance().registerGroup(newsGroup);
        newsGroup.registerAction(new com.kwai.sogame.subbus.playstation.PlaystationAction());
    }

    /**
     * Thirteen feed actions. Since ModActionGroup stores them in a map keyed by getName, their
     * order here matters only if two share a name; in that case the later one replaces the
     * earlier.
     */
    static void registerFeed() {
        com.kwai.sogame.subbus.feed.FeedActionProvider feedGroup = new com.kwai.sogame.subbus.feed.FeedActionProvider();
        ModularizationManager.getInstance().registerGroup(feedGroup);
        feedGroup.registerAction(new FirstFeedAction());
        feedGroup.registerAction(new SecondFeedAction());
        feedGroup.registerAction(new ThirdFeedAction());
        feedGroup.registerAction(new FourthFeedAction());
        feedGroup.registerAction(new FifthFeedAction());
        feedGroup.registerAction(new SixthFeedAction());
        feedGroup.registerAction(new SeventhFeedAction());
        feedGroup.registerAction(new EighthFeedAction());
        feedGroup.registerAction(new NinthFeedAction());
        feedGroup.registerAction(new TenthFeedAction());
        feedGroup.registerAction(new EleventhFeedAction());
        feedGroup.registerAction(new TwelfthFeedAction());
        feedGroup.registerAction(new ThirteenthFeedAction());
    }

    /**
     * Five Diandian actions. Mixing imported and fully qualified class names changes nothing about
     * what is registered.
     */
    static void registerDiandian() {
        com.kwai.sogame.subbus.diandian.DiandianActionProvider moduleGroup = new com.kwai.sogame.subbus.diandian.DiandianActionProvider();
        ModularizationManager.getInstance().registerGroup(moduleGroup);
        moduleGroup.registerAction(new com.kwai.sogame.subbus.diandian.FirstDiandianAction());
        moduleGroup.registerAction(new SecondDiandianAction());
        moduleGroup.registerAction(new com.kwai.sogame.subbus.diandian.ThirdDiandianAction());
        moduleGroup.registerAction(new com.kwai.sogame.subbus.diandian.FourthDiandianAction());
        moduleGroup.registerAction(new com.kwai.sogame.subbus.diandian.FifthDiandianAction());
    }

    /**
     * Chat group with two actions, each reached through the group's map by its getName.
     */
    static void registerChat() {
        com.kwai.sogame.subbus.chat.ChatActionProvider impGroup = new com.kwai.sogame.subbus.chat.ChatActionProvider();
        ModularizationManager.getInstance().registerGroup(impGroup);
        impGroup.registerAction(new FirstChatAction());
        impGroup.registerAction(new SecondChatAction());
    }

    /**
     * Four game actions. In ModActionDispatcher, a target that matches none of their names gets
     * the ErrorActionHandler with code 32770.
     */
    static void registerGame() {
        com.kwai.sogame.subbus.game.GameActionProvider gameGroup = new com.kwai.sogame.subbus.game.GameActionProvider();
        ModularizationManager.getInstance().registerGroup(gameGroup);
        gameGroup.registerAction(new com.kwai.sogame.subbus.game.CheckAndUpdateGameInfoAction());
        gameGroup.registerAction(new com.kwai.sogame.subbus.game.GetOnlineGameInfoAction());
        gameGroup.registerAction(new StartGameMatchAction());
        gameGroup.registerAction(new com.kwai.sogame.subbus.game.FourthGameAction());
    }

    /**
     * Payment group with a single action; it is registered third, between chat and game.
     */
    static void registerPayment() {
        com.kwai.sogame.subbus.payment.PaymentActionProvider payGroup = new com.kwai.sogame.subbus.payment.PaymentActionProvider();
        ModularizationManager.getInstance().registerGroup(payGroup);
        payGroup.registerAction(new com.kwai.sogame.subbus.payment.PaymentAction());
    }

    /**
     * Four chat room actions. If the group's enabled flag is set false, ModActionDispatcher
     * resolves every target in it to the error handler.
     */
    static void registerChatRoom() {
        com.kwai.sogame.subbus.chatroom.ChatRoomActionProvider roomGroup = new com.kwai.sogame.subbus.chatroom.ChatRoomActionProvider();
        ModularizationManager.getInstance().registerGroup(roomGroup);
        roomGroup.registerAction(new GetUserChatRoomAction());
        roomGroup.registerAction(new GetUsersChatRoomInfoAction());
        roomGroup.registerAction(new GetRecoRoomListAction());
        roomGroup.registerAction(new com.kwai.sogame.subbus.chatroom.RecoverFloatViewAction());
    }

    /**
     * Glory group, registered last, with two actions.
     */
    static void registerGlory() {
        com.kwai.sogame.subbus.glory.GloryActionProvider gloryGroup = new com.kwai.sogame.subbus.glory.GloryActionProvider();
        ModularizationManager.getInstance().registerGroup(gloryGroup);
        gloryGroup.registerAction(new com.kwai.sogame.subbus.glory.FirstGloryAction());
        gloryGroup.registerAction(new com.kwai.sogame.subbus.glory.SecondGloryAction());
    }
}
