/*
 * Builds the module routing table by handing action providers and their actions to ModRouterCenter
 * in two separately guarded phases. init() registers five providers that are built here as
 * objects, each with action objects attached to the same instance. lazyInit() registers five more
 * providers and their actions by fully qualified class-name strings, skipping a provider's actions
 * when registration returns null. Each phase uses double-checked locking on its own volatile flag
 * and lock, so it runs at most once after a successful pass, and the two phases never wait on each
 * other.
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
import com.kwai.sogame.subbus.game.StartGameMatchActivity;
import com.kwai.sogame.subbus.payment.PaymentActionProvider;
import com.kwai.sogame.subbus.payment.checkRechargeStatusAction;
import com.kwai.sogame.subbus.playstation.IsInGaming;
import com.kwai.sogame.subbus.playstation.PlayStationActionProvider;

public final class ModularizationInit {
  /**
   * Volatile so that a thread which reads true on the unlocked fast path also sees every
   * registration made before the flag was written.
   */
  static volatile boolean sInit;
  /**
   * Guards init() only; lazyInit() has its own lock, so a caller of one phase is never blocked by
   * the other.
   */
  static final Object LOCK_INIT = new Object();

  public static final void init() {
    // Fast path with no locking once the first phase has finished.
    if (sInit) {
      return;
    }
    synchronized (LOCK_INIT) {
      // Rechecked under the lock because two threads can both pass the first check; without this
      // the second would register every provider a second time.
      if (sInit) {
        return;
      }

      // Fixed order: playstation, payment, game, chatroom, feed. Each helper registers its
      // provider before attaching actions.
      register_PlayStationActionProvider_com_kwai_sogame_subbus_playstation();
      register_PaymentActionProvider_com_kwai_sogame_subbus_payment();
      register_GameActionProvider_com_kwai_sogame_subbus_game();
      register_ChatRoomActionProvider_com_kwai_sogame_subbus_chatroom();
      register_FeedActionProvider_com_kwai_sogame_subbus_feed();

      // Written only after all five helpers return. If one throws, the flag stays false, and the
      // next call reruns every helper, including those that already succeeded.
      sInit = true;
    }
  }

  /**
   * Same double-checked scheme as sInit, kept separate so the lazy phase can run before, after or
   * without init().
   */
  static volatile boolean sLazyInit;
  static final Object LOCK_LAZY_INIT = new Object();
  /**
   * Nothing here calls init(), so these providers can be registered whether or not the eager phase
   * has run.
   */
  public static final void lazyInit() {
    if (sLazyInit) {
      return;
    }
    synchronized (LOCK_LAZY_INIT) {
      if (sLazyInit) {
        return;
      }

      // These five helpers pass class names as strings, so none of their provider or action types
      // is imported in this class.
      register_AvatarFrameActionProvider_com_kwai_sogame_subbus_avatarframe();
      register_ChatActionProvider_com_kwai_sogame_subbus_chat();
      register_LoadingImageActionProvider_com_kwai_sogame_subbus_loadimage();
      register_DiandianActionProvider_com_kwai_sogame_subbus_diandian();
      register_GloryActionProvider_com_kwai_sogame_subbus_glory();

      // As with sInit, set only when all five lazy helpers complete without throwing.
      sLazyInit = true;
    }
  }

  /**
   * Each eager helper follows one pattern: build the provider, register it with the router, then
   * add actions to that same instance.
   */
  static void register_PlayStationActionProvider_com_kwai_sogame_subbus_playstation() {
    PlayStationActionProvider playstationactionprovider = new PlayStationActionProvider();
    // The actions below are attached after the provider is already in the router, so for a short
    // moment it is registered with none of its actions.
    ModRouterCenter.registerActionProvider(playstationactionprovider);
    playstationactionprovider.registerAction(new IsInGaming());
  }

  /**
   * The largest group, with thirteen actions added one by one in the order shown.
   */
  static void register_FeedActionProvider_com_kwai_sogame_subbus_feed() {
    FeedActionProvider feedactionprovider = new FeedActionProvider();
    ModRouterCenter.registerActionProvider(feedactionprovider);
    feedactionprovider.registerAction(new SyncFeedDataAction());
    feedactionprovider.registerAction(new ReportFeedChatAction());
    feedactionprovider.registerAction(new SwitchFeedNotificationStatusAction());
    feedactionprovider.registerAction(new GetFeedNotificationStatusAction());
    feedactionprovider.registerAction(new RequestProfileListAction());
    feedactionprovider.registerAction(new GetFeedFailedCntAction());
    feedactionprovider.registerAction(new CheckStopAudioAction());
    feedactionprovider.registerAction(new IsPlayingAudioAction());
    feedactionprovider.registerAction(new GetFeedCountAction());
    feedactionprovider.registerAction(new SetFeedCountAction());
    feedactionprovider.registerAction(new LaunchFeedDetailActivityAction());
    feedactionprovider.registerAction(new LaunchUserFeedActivity());
    feedactionprovider.registerAction(new LaunchNoveltyActivity());
  }

  static void register_LoadingImageActionProvider_com_kwai_sogame_subbus_loadimage() {
    // Returns the provider registered under this name, or null. On null, none of its actions is
    // registered, and lazyInit still goes on to the next helper.
    ModActionProvider modactionprovider = ModRouterCenter.registerActionProvider("com.kwai.sogame.subbus.loadimage.LoadingImageActionProvider");
    if (modactionprovider == null) {
      return;
    }
    // Each action is named by its fully qualified class-name string and attached to the returned
    // provider.
    modactionprovider.registerAction("com.kwai.sogame.subbus.loadimage.GetLoadingImageShowAction");
    modactionprovider.registerAction("com.kwai.sogame.subbus.loadimage.SetUserLoadingImageAction");
    modactionprovider.registerAction("com.kwai.sogame.subbus.loadimage.GetUsersLoadingImage");
    modactionprovider.registerAction("com.kwai.sogame.subbus.loadimage.GetMyLoadImgAsync");
  }

  static void register_DiandianActionProvider_com_kwai_sogame_subbus_diandian() {
    // Same null-skip pattern as the loading-image helper: five action names for this provider.
    ModActionProvider modactionprovider = ModRouterCenter.registerActionProvider("com.kwai.sogame.subbus.diandian.DiandianActionProvider");
    if (modactionprovider == null) {
      return;
    }
    modactionprovider.registerAction("com.kwai.sogame.subbus.diandian.SyncGetDiandianSumaryAction");
    modactionprovider.registerAction("com.kwai.sogame.subbus.diandian.SyncGetDisplayEntranceAB");
    modactionprovider.registerAction("com.kwai.sogame.subbus.diandian.OpenDiandianActivityAction");
    modactionprovider.registerAction("com.kwai.sogame.subbus.diandian.ProcessSchemeAction");
    modactionprovider.registerAction("com.kwai.sogame.subbus.diandian.SetXActDiandianSwitch");
  }

  static void register_ChatActionProvider_com_kwai_sogame_subbus_chat() {
    // Only two action names for this provider, added after the null check.
    ModActionProvider modactionprovider = ModRouterCenter.registerActionProvider("com.kwai.sogame.subbus.chat.ChatActionProvider");
    if (modactionprovider == null) {
      return;
    }
    modactionprovider.registerAction("com.kwai.sogame.subbus.chat.StartHSConversationActivity");
    modactionprovider.registerAction("com.kwai.sogame.subbus.chat.GetUnreadMsgCount");
  }

  static void register_GameActionProvider_com_kwai_sogame_subbus_game() {
    GameActionProvider gameactionprovider = new GameActionProvider();
    // The game provider gets five action objects. Its router registration is third in init(),
    // after playstation and payment.
    ModRouterCenter.registerActionProvider(gameactionprovider);
    gameactionprovider.registerAction(new CheckAndUpdateGameInfo());
    gameactionprovider.registerAction(new GetOnlineGameInfo());
    gameactionprovider.registerAction(new StartGameMatchActivity());
    gameactionprovider.registerAction(new AddDynamicTips());
    gameactionprovider.registerAction(new ReportJointGameStart());
  }

  static void register_PaymentActionProvider_com_kwai_sogame_subbus_payment() {
    PaymentActionProvider paymentactionprovider = new PaymentActionProvider();
    ModRouterCenter.registerActionProvider(paymentactionprovider);
    // A single action, so this provider holds exactly one entry after init().
    paymentactionprovider.registerAction(new checkRechargeStatusAction());
  }

  static void register_ChatRoomActionProvider_com_kwai_sogame_subbus_chatroom() {
    ChatRoomActionProvider chatroomactionprovider = new ChatRoomActionProvider();
    // The chatroom provider gets four actions and is registered fourth in init(), before feed.
    ModRouterCenter.registerActionProvider(chatroomactionprovider);
    chatroomactionprovider.registerAction(new GetUserChatRoom());
    chatroomactionprovider.registerAction(new GetUsersChatRoomInfoAsync());
    chatroomactionprovider.registerAction(new GetRecoRoomList());
    chatroomactionprovider.registerAction(new RecoverFloatView());
  }

  static void register_GloryActionProvider_com_kwai_sogame_subbus_glory() {
    // Null-skip pattern again: two action names for this provider.
    ModActionProvider modactionprovider = ModRouterCenter.registerActionProvider("com.kwai.sogame.subbus.glory.GloryActionProvider");
    if (modactionprovider == null) {
      return;
    }
    modactionprovider.registerAction("com.kwai.sogame.subbus.glory.GetGloryProfileListAction");
    modactionprovider.registerAction("com.kwai.sogame.subbus.glory.AddGloryPacketHandler");
  }

  static void register_AvatarFrameActionProvider_com_kwai_sogame_subbus_avatarframe() {
    // The last helper lazyInit runs before sLazyInit is set, and the only one here with a single
    // named action.
    ModActionProvider modactionprovider = ModRouterCenter.registerActionProvider("com.kwai.sogame.subbus.avatarframe.AvatarFrameActionProvider");
    if (modactionprovider == null) {
      return;
    }
    modactionprovider.registerAction("com.kwai.sogame.subbus.avatarframe.useAvatarFrame");
  }
}
