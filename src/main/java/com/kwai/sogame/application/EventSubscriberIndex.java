/*
 * Supplies EventBus with a prebuilt table of subscriber handler methods, so registering an object
 * can find its handlers without scanning its class by reflection. The static initializer builds
 * one SimpleSubscriberInfo per subscriber class. Each lists the handler method name, the event
 * class, the delivery thread mode and, for a few entries, a priority and a sticky flag. putIndex
 * files each one in a shared map keyed by that subscriber class. After class initialization the
 * map is only read: getSubscriberInfo answers EventBus's per-class lookup with an exact-class
 * match and returns null for any class not listed. The index takes effect once an instance is
 * added to an EventBus builder's subscriber index list.
 */
package com.kwai.sogame.application;

import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.attachment.AttachmentDownloadingChangeEvent;
import com.kwai.sogame.combus.attachment.AttachmentUploadingChangeEvent;
import com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.event.ImageChooseOkEvent;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.ImageSelectedEvent;
import com.kwai.sogame.combus.event.InputTextFinishEvent;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.event.MyAccountEvent;
import com.kwai.sogame.combus.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;
import com.kwai.sogame.combus.event.SetConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;
import com.kwai.sogame.combus.launch.MainFragment;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.login.LoginProfileFragment;
import com.kwai.sogame.combus.login.LoginSNSFragment;
import com.kwai.sogame.combus.logoff.event.LogoffingStillHasAccountInfoEvent;
import com.kwai.sogame.combus.relation.friend.activity.BlackListActivity;
import com.kwai.sogame.combus.relation.friend.activity.FriendsActivity;
import com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity;
import com.kwai.sogame.combus.relation.friend.activity.WechatQQFansActivity;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestManager;
import com.kwai.sogame.combus.relation.localcontact.activity.ContactsActivity;
import com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.setting.activity.AccountBindActivity;
import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;
import com.kwai.sogame.combus.setting.activity.SettingActivity;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.combus.ui.PhotoAlbumActivity;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.gif.view.GifCollectPickerView;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.ComposeMessageFragment;
import com.kwai.sogame.subbus.chat.ConversationFragment;
import com.kwai.sogame.subbus.chat.HalfScreenConversationActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.GameFavoriteBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.GiftBubbleChildView;
import com.kwai.sogame.subbus.chat.view.ChatGiftPanel;
import com.kwai.sogame.subbus.chat.view.ComposeImagePickerView;
import com.kwai.sogame.subbus.chat.view.ComposeMessageView;
import com.kwai.sogame.subbus.chat.view.GameListPannel;
import com.kwai.sogame.subbus.chat.view.GameRecyclerView;
import com.kwai.sogame.subbus.chatroom.ChatRoomListActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.fragment.ChatRoomBackgroundFragment;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGameResultFragment;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomGiftPanel;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.FilterSettingActivity;
import com.kwai.sogame.subbus.feed.AudioPreviewFragment;
import com.kwai.sogame.subbus.feed.FeedAdapter;
import com.kwai.sogame.subbus.feed.FeedDetailActivity;
import com.kwai.sogame.subbus.feed.KtvSongAggregatedActivity;
import com.kwai.sogame.subbus.feed.NoveltyActivity;
import com.kwai.sogame.subbus.feed.SquareFeedFragment;
import com.kwai.sogame.subbus.feed.SquareFragment;
import com.kwai.sogame.subbus.feed.UserFeedActivity;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.ktv.KtvMusicActivity;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.SongSearchFragment;
import com.kwai.sogame.subbus.feed.ktv.SongSelectFragment;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvMvRecordFragment;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvSongRecordFragment;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvBaseRecordPresenter;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.publish.AlbumSelectActivity;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.kwai.sogame.subbus.feed.publish.GalleryWallActivity;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaPreviewOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent;
import com.kwai.sogame.subbus.feed.ui.TipViewHelper;
import com.kwai.sogame.subbus.game.adapter.GameTopRankAdapter;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.GameResultShowEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.GameUserFilterChangeEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinInfoFragment;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment;
import com.kwai.sogame.subbus.game.ui.ApkDownloadCompleteFragment;
import com.kwai.sogame.subbus.game.ui.ApkGameActivity;
import com.kwai.sogame.subbus.game.ui.ApkGameDetailFragment;
import com.kwai.sogame.subbus.game.ui.GameEngineLoadingActivity;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.game.ui.GameTop10Activity;
import com.kwai.sogame.subbus.game.ui.GameTopRankActivity;
import com.kwai.sogame.subbus.game.ui.webviewproxy.X5WebView;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGameAnswerFragment;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGameResultFragment;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyResultFragment;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyRuleFragment;
import com.kwai.sogame.subbus.payment.gift.adapter.GiftPanelItemAdapter;
import com.kwai.sogame.subbus.payment.ui.PayActivity;
import com.kwai.sogame.subbus.payment.vip.VipPayActivity;
import com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewActivity;
import com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRecordEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLogEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowEvent;
import com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity;
import com.kwai.sogame.subbus.playstation.facemagic.posedance.PoseDanceActivity;
import com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity;
import com.kwai.sogame.subbus.travel.event.TravelStateChangeEvent;
import com.kwai.sogame.subbus.travel.ui.MyTravelActivity;
import com.kwai.sogame.subbus.travel.ui.TravelAlbumActivity;
import com.kwai.sogame.subbus.travel.ui.TravelMapActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import com.kwai.sogame.combus.relation.follow.presenter.FollowListPresenter;
import com.kwai.sogame.subbus.chat.GameInviteManager;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomPresenter;

/**
 * Index of event subscriber classes and their handler methods, looked up by subscriber class.
 */
public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Maps each subscriber class to its handler list. HashMap compares keys by Class identity, so
     * an entry covers only the exact class named, never its subclasses or superclasses. At most
     * one entry per class can exist, because a later put with the same key replaces the earlier
     * one.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created before any putIndex call so that method has a map to write into. The static
        // block runs once, when the JVM initializes this class, and every class literal below is
        // resolved then. A listed subscriber or event class that cannot be loaded therefore fails
        // this class's whole initialization, not just one registration.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();



        // Every entry follows this shape: the subscriber class, the flag true passed as the
        // superclass-check argument, and one SubscriberMethodInfo per handler. EventBus turns each
        // name and event class into a Method with getDeclaredMethod on the subscriber class. The
        // pair must match a method declared in that exact class, or registering throws. Both
        // handlers here are overloads of onEvent, told apart only by parameter type, and both run
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(WhoSpyResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
        }));



        // Five handlers, all on MAIN. When the poster is already on the main thread, MAIN delivery
        // calls the handler inside post. From any other thread it queues the call on the main
        // looper, so the handler can run after post has returned. BindPhoneNumResultEvent also
        // reaches AccountBindActivity, and DownloadUpgradeApkEvent, KcardStateEvent and
        // SyncStateEvent also reach MainFragment.
        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.state.KcardStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncFlagsEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for ChallengeEvent. TravelMapActivity, PhoneNumBindActivity and
        // LoginActivity list the same event class, so one post of it reaches each of them that is
        // registered at that moment.
        putIndex(new SimpleSubscriberInfo(MyTravelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));

        // The short names resolve through the imports to the same Class objects that other entries
        // spell in full. ImageChooseOkEvent and ImageSelectedEvent here are therefore the very
        // types ComposeImagePickerView lists, and ImagePreviewOkEvent is shared with
        // NoveltyActivity, LoginProfileFragment and ProfileEditPresenter. All four handlers run on
        // MAIN.
        putIndex(new SimpleSubscriberInfo(PhotoPickerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));


        // Uses the two-argument SubscriberMethodInfo constructor, which defaults to
        // ThreadMode.POSTING, priority 0 and non-sticky. For example, if BindPhoneNumResultEvent
        // is posted from a worker thread, this handler runs synchronously on that worker, while
        // SettingActivity's MAIN handler for the same event is queued to the main thread.
        putIndex(new SimpleSubscriberInfo(AccountBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BindPhoneNumResultEvent.class),
        }));

        // Five MAIN handlers whose parameter types are plain model classes rather than dedicated
        // event classes. EventBus routes on the runtime class of the posted object, so posting any
        // RoomInfo, WordInfo, GameInfo2, TextCountPair or ModelPlaceholder instance reaches this
        // activity while it is registered.
        putIndex(new SimpleSubscriberInfo(WhoSpyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.base.TextCountPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.GameInfo2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.RoomInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.WordInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.ModelPlaceholder.class, ThreadMode.MAIN),
        }));

        // A single MAIN handler for DatabaseChangedEvent. SquareFeedFragment, FeedAdapter and
        // FeedDetailActivity also list that class, so each such post is delivered to every one of
        // them that is registered, each on the main thread.
        putIndex(new SimpleSubscriberInfo(FeedAudioInternalManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
        }));


        // Three MAIN handlers. ImageChooseOkEvent and ImageSelectedEvent are the same classes
        // PhotoPickerActivity subscribes to, so while both are registered one post of either
        // drives both pickers. MediaItemListHolder is listed only here.
        putIndex(new SimpleSubscriberInfo(ComposeImagePickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.event.MediaItemListHolder.class, ThreadMode.MAIN),
        }));


        // Six handlers on GameCenterPresenter, whose key is written fully qualified because it has
        // no import. Five run on MAIN. GameExposureEvent is POSTING, so that handler runs
        // synchronously on whatever thread calls post, before post returns, and may run off the
        // main thread. GameChangeListDelta and GameInfoListEvent are shared with
        // GameFavoriteBubbleChildView and ComposeMessageView.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.match.GameCenterPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameExposureEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameLevelChangeEvent.class, ThreadMode.MAIN),
        }));




        // One MAIN handler for GameNameEvent, which no other entry in this index lists.
        putIndex(new SimpleSubscriberInfo(ApkDownloadCompleteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameNameEvent.class, ThreadMode.MAIN),
        }));




        // One MAIN handler for StatusEvent. That event class appears nowhere else in the table, so
        // this activity is its only indexed receiver.
        putIndex(new SimpleSubscriberInfo(HalfScreenConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.StatusEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers with background modes. FriendChangeEvent uses BACKGROUND: posted from the
        // main thread it is handed to EventBus's single background thread, which delivers queued
        // events one after another. Posted from a worker, it runs directly on that worker.
        // BlacklistChangeEvent uses ASYNC, which always runs on a pool thread, never the poster's
        // thread. Two of those deliveries can therefore overlap, and either can overlap the
        // FriendChangeEvent handler.
        putIndex(new SimpleSubscriberInfo(FriendRequestManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.BACKGROUND),
        }));


        // Two MAIN handlers. KwaiLinkStateChangeEvent is subscribed with different modes across
        // this table: MAIN here, POSTING in MyCocosActivity, H5GameX5WebViewActivity and
        // FeedPublishManager, and ASYNC in FilterSettingActivity and ChatRoomManager. One post
        // fans out, and each receiver runs on the thread its own mode selects.
        putIndex(new SimpleSubscriberInfo(LinkMicManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.event.SeqRange.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for X5WebviewInitEvent, keeping the init callback on the main thread
        // whichever thread posts it.
        putIndex(new SimpleSubscriberInfo(X5WebView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.h5.X5WebviewInitEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry: dozens of handlers, mostly POSTING and MAIN, with one ASYNC for
        // PSGameOnAdAvailableEvent. The POSTING ones run inside the poster's post call and on its
        // thread, so a caller sees their effects as soon as post returns. KickOffUiShowEvent is
        // listed with the default non-sticky flag, so this activity receives only posts made while
        // it is registered, not a stored sticky copy. H5GameX5WebViewActivity lists a largely
        // overlapping set.
        putIndex(new SimpleSubscriberInfo(MyCocosActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStopAllPlayEffectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSwitchLinkMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGamePlayEffectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUserInfoRequestEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushDataEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetCloseImageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSendPacketEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameEngineChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetVoicePowerEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStartSensorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStopSensorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetSensorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileReqEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetStorageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetStorageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameNativeNetworkEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.ReceiveNativeNetworkDataEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetupLinkMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetLocalConfigEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUpdateRoomIdEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameLogEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameHideNativeCloseBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetTokenEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStartVibrateEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetFriendListEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetGeoLocationEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStartPlayAdEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetUnreadMsgCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGamePayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for AppPushClickEvent. ChatRoomManager subscribes to the same class on
        // MAIN too, so a single post reaches both managers if both are registered.
        putIndex(new SimpleSubscriberInfo(GameInviteManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.AppPushClickEvent.class, ThreadMode.MAIN),
        }));


        // One MAIN handler for TravelUidEvent, which only this activity lists.
        putIndex(new SimpleSubscriberInfo(TravelAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelUidEvent.class, ThreadMode.MAIN),
        }));


        // Five MAIN handlers, including IntHolder, a general holder type: any posted IntHolder
        // reaches this fragment whoever posts it. ChatRoomStringEvent is shared with
        // ChatRoomFloatWindowView, BaseChatMultiGameAcitivity and ChatRoomShowActivity. The last
        // of these uses priority 100, so its handler is dispatched ahead of this priority-0 one
        // for each post.
        putIndex(new SimpleSubscriberInfo(SquareFeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.PathEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.holder.IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
        }));

        // The only entry with a priority that is neither 0 nor 100. TypedGameEvent is delivered
        // BACKGROUND at priority 9, non-sticky. EventBus sorts each event type's subscriptions by
        // priority, so this handler is dispatched before the priority-0 MAIN handlers of
        // GameFavoriteBubbleChildView, GameRecyclerView, GameEngineLoadingActivity,
        // GameSkinInfoFragment and GameSkinListFragment. Because it runs on another thread, being
        // dispatched first does not mean it finishes first.
        putIndex(new SimpleSubscriberInfo(GameResTimelyLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.BACKGROUND, 9, false),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for FeedUpdateEvent, listed by no other subscriber in the table.
        putIndex(new SimpleSubscriberInfo(UserFeedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedUpdateEvent.class, ThreadMode.MAIN),
        }));



        // Two MAIN handlers. LockStatusEvent is shared with ChatRoomShowActivity,
        // ChatRoomListActivity and BaseChatMultiGameAcitivity, so one post of it updates each chat
        // room screen that is registered.
        putIndex(new SimpleSubscriberInfo(ChatRoomFloatWindowView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for FollowMapHolder. WhoSpyResultFragment, WechatQQFansActivity,
        // FollowPresenter, KwaiFansActivity, GameTopRankActivity and MainFragment take it on MAIN
        // as well, while FriendAddActivity takes it on POSTING.
        putIndex(new SimpleSubscriberInfo(FollowListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // Three MAIN handlers. The key is the view class itself, so only instances registered as
        // exactly GameFavoriteBubbleChildView use this entry. TypedGameEvent here ranks below
        // GameResTimelyLoadingActivity's priority-9 subscription.
        putIndex(new SimpleSubscriberInfo(GameFavoriteBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.MAIN),
        }));

        // Four MAIN handlers over payment event classes. The set is identical to ChatGiftPanel's,
        // so one post of Credit, Debit, AmountPair or Toggle reaches both panels when both are
        // registered.
        putIndex(new SimpleSubscriberInfo(ChatRoomGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Credit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Debit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Toggle.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for FollowMapHolder, the same type FollowListPresenter and
        // KwaiFansActivity receive.
        putIndex(new SimpleSubscriberInfo(WechatQQFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));


        // Two MAIN handlers, TypedGameEvent and GameInfoListEvent. Both are shared with
        // GameFavoriteBubbleChildView.
        putIndex(new SimpleSubscriberInfo(GameRecyclerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for GiftPushInfo. DrawGameAnswerFragment, DrawGameResultFragment,
        // DrawGuessActivity and ChatRoomDrawGuessActivity list the same push type, so every
        // registered one of them gets each post.
        putIndex(new SimpleSubscriberInfo(ChatDrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));


        // One MAIN handler for GifListEvent, listed nowhere else.
        putIndex(new SimpleSubscriberInfo(GifCollectPickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.GifListEvent.class, ThreadMode.MAIN),
        }));

        // Six MAIN handlers. The FeedAudioEvent.X literals name nested classes, and each is routed
        // as its own event type. AudioPreviewPageCloseEvent and FeedRefreshEvent appear only here.
        // ProfileCacheEvent also reaches AudioPreviewFragment, GameTopRankAdapter,
        // FeedDetailActivity and GameTop10Activity.
        putIndex(new SimpleSubscriberInfo(SquareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPreviewPageCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Mirrors PoseDancePresenter's entry. GamePushDataEvent runs POSTING, synchronously on the
        // poster's thread, and PSGameUserInfoResponseEvent runs on MAIN. MyCocosActivity and
        // H5GameX5WebViewActivity take GamePushDataEvent on POSTING too.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDancePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushDataEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers, the same pair BaseActivity lists. When a subclass instance registers,
        // EventBus walks up the class chain, and on reaching this class it uses this entry for the
        // handlers declared here.
        putIndex(new SimpleSubscriberInfo(BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));


        // Four MAIN handlers. OrderStatusEvent is shared with VipPayActivity, and Amount and
        // AmountHolder with MainFragment, so a posted payment result reaches each of these screens
        // that is registered.
        putIndex(new SimpleSubscriberInfo(PayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.OrderStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Amount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.PayConfigEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for AdsSceneParams, a parameter type listed only here.
        putIndex(new SimpleSubscriberInfo(AdsShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsSceneParams.class, ThreadMode.MAIN),
        }));


        // ChatRoomStringEvent is registered MAIN with priority 100 and sticky true. On
        // registration EventBus immediately delivers the last ChatRoomStringEvent sent with
        // postSticky, if any. On later posts this handler is dispatched ahead of the priority-0
        // subscribers SquareFeedFragment, ChatRoomFloatWindowView and BaseChatMultiGameAcitivity.
        // Those three are non-sticky, so they never receive the stored copy when they register.
        putIndex(new SimpleSubscriberInfo(ChatRoomShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN, 100, true),
        }));


        // Two MAIN handlers. ProfileListEvent comes from the app.core package and is shared with
        // DrawGuessActivity. FriendChangeEvent is the relation event most entries here also list.
        putIndex(new SimpleSubscriberInfo(ContactsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.core.ProfileListEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for GameChangeListDelta. GameCenterPresenter,
        // GameFavoriteBubbleChildView and ComposeMessageView take the same type, all on MAIN.
        putIndex(new SimpleSubscriberInfo(GameListPannel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
        }));

        // Six MAIN handlers. SeqMediaChooseOkEvent also reaches GalleryWallActivity and
        // ChatRoomBackgroundFragment. AttachmentInfo also reaches ProfileEditPresenter and
        // ChatRoomBackgroundFragment. KtvRecordFinishEvent also reaches KtvRecordActivity. A
        // single post therefore updates several screens at once when more than one is registered.
        putIndex(new SimpleSubscriberInfo(FeedPublishActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));

        // Five MAIN handlers covering media selection. LocalMediaBucketItemSelectedEvent is shared
        // with PhotoPickerActivity, and the SeqMedia types with FeedPublishActivity.
        putIndex(new SimpleSubscriberInfo(GalleryWallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaPreviewOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentHolder.class, ThreadMode.MAIN),
        }));

        // Eight handlers over three modes: FriendRequestChangeEvent BACKGROUND, FriendChangeEvent
        // and FollowMapHolder POSTING, and the other five MAIN. The same FriendChangeEvent post
        // runs synchronously here on the poster's thread, on MAIN for screens such as
        // FriendsActivity, and on BACKGROUND for FriendRequestManager.
        putIndex(new SimpleSubscriberInfo(FriendAddActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.capture.RefreshCaptureEvent.class, ThreadMode.MAIN),
        }));



        // One MAIN handler for ImagePreviewOkEvent, written with the imported short name.
        // LoginProfileFragment and ProfileEditPresenter receive the same type on ASYNC instead.
        putIndex(new SimpleSubscriberInfo(NoveltyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));



        // BooleanToggle is delivered BACKGROUND here but MAIN to MainFragment.
        // KwaiLinkStateChangeEvent is delivered POSTING, running synchronously on the thread that
        // posts it.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.manager.FeedPublishManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.config.toggle.BooleanToggle.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.POSTING),
        }));


        // One MAIN handler for GiftPushInfo, one of five entries that list that push type.
        putIndex(new SimpleSubscriberInfo(DrawGameAnswerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // A large handler set, mostly POSTING and MAIN with one ASYNC, overlapping
        // MyCocosActivity's list. Some modes differ for the same type. GameListChangeEvent is
        // POSTING here but MAIN there, so posted from a worker it runs on that worker here and on
        // the main thread there. H5GameHolder is listed only by this activity. Whichever of the
        // two activities is registered receives shared posts such as PSGameLogEvent, and if both
        // are registered, both do.
        putIndex(new SimpleSubscriberInfo(H5GameX5WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.h5.H5GameHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStopAllPlayEffectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGamePlayEffectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUserInfoRequestEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushDataEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSendPacketEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameListChangeEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameNativeNetworkEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.ReceiveNativeNetworkDataEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStartSensorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStopSensorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetSensorEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetStorageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetStorageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetLocalConfigEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUpdateRoomIdEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameLogEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetTokenEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStartVibrateEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetFriendListEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetGeoLocationEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetCloseImageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameHideNativeCloseBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileReqEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSwitchLinkMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetupLinkMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStartPlayAdEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetUnreadMsgCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGamePayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent.class, ThreadMode.MAIN),
        }));


        // One MAIN handler for GiftSnapshot, a data class posted as the event itself.
        putIndex(new SimpleSubscriberInfo(GiftBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.data2.GiftSnapshot.class, ThreadMode.MAIN),
        }));


        // Four MAIN handlers. BlacklistChangeEvent is MAIN here, ASYNC in FriendRequestManager and
        // MAIN in BlackListActivity, so one post runs on two kinds of threads. FollowIdHolder is
        // listed only here.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.follow.presenter.FollowPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowIdHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // ChatRoomDestroyedEvent is registered MAIN with priority 100 and sticky true. If one was
        // sent with postSticky before this activity registers, registration delivers that stored
        // event at once on the main thread. No other entry in this index subscribes to that type,
        // so its priority does not reorder it against any indexed subscriber.
        putIndex(new SimpleSubscriberInfo(ChatRoomListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomIntEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomDestroyedEvent.class, ThreadMode.MAIN, 100, true),
        }));




        // Thirteen handlers: four MAIN, three BACKGROUND, five POSTING and one ASYNC for
        // SeqHolder. When posted from the main thread, the BACKGROUND ones share EventBus's single
        // background thread and run in turn. The ASYNC handler can run concurrently with any of
        // them and with the main thread. Any field this view shares between handlers is therefore
        // reached from more than one thread.
        putIndex(new SimpleSubscriberInfo(ComposeMessageView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.event.MessageListHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.attachment.AttachmentDownloadingChangeEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.attachment.AttachmentUploadingChangeEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameResultShowEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ChatMessageEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.event.TargetSeqPair.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.event.SeqHolder.class, ThreadMode.ASYNC),
        }));

        // One MAIN handler for HideComposeMessageFragmentEvent, which only this activity lists.
        putIndex(new SimpleSubscriberInfo(ComposeMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.HideComposeMessageFragmentEvent.class, ThreadMode.MAIN),
        }));

        // Two ASYNC handlers, ResultEvent and ServiceTokenChangedEvent, each run on a pool thread
        // and can overlap one another. ServerEnvironmentChangeEvent is POSTING, running inside the
        // poster's call. The key is written fully qualified.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.kwailink.KwaiLinkManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ResultEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ServiceTokenChangedEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent.class, ThreadMode.POSTING),
        }));

        // The one handler is ASYNC: even when KwaiLinkStateChangeEvent is posted from the main
        // thread, this activity's handler runs on a pool thread, never the main thread.
        putIndex(new SimpleSubscriberInfo(FilterSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
        }));



        // Three MAIN handlers. UserInfoPushInfo and GiftPushInfo are shared with
        // ChatRoomDrawGuessActivity, and ProfileListEvent with ContactsActivity.
        putIndex(new SimpleSubscriberInfo(DrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.core.ProfileListEvent.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers. OnlineStatusEvent also goes to ChatRoomManager, but on ASYNC, so the
        // same post runs on the main thread here and on a pool thread there.
        putIndex(new SimpleSubscriberInfo(FriendsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent.class, ThreadMode.MAIN),
        }));


        // Two MAIN handlers. ChallengeEvent is the same class MyTravelActivity,
        // PhoneNumBindActivity and LoginActivity list.
        putIndex(new SimpleSubscriberInfo(TravelMapActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelEventMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));

        // MediaItemEvent is BACKGROUND. Posted from the main thread it runs on EventBus's
        // background thread, and posted from a worker it runs on that worker.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.VideoProcessManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.MediaItemEvent.class, ThreadMode.BACKGROUND),
        }));

        // One MAIN handler for UserGuideEvent, which only this view lists.
        putIndex(new SimpleSubscriberInfo(UserGuideView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserGuideEvent.class, ThreadMode.MAIN),
        }));

        // TypedGameEvent on MAIN at priority 0. For each post it is dispatched after
        // GameResTimelyLoadingActivity's priority-9 BACKGROUND subscription.
        putIndex(new SimpleSubscriberInfo(GameEngineLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers. DownloadRecordWrapper is POSTING, also so in KtvSongAggregatedActivity and
        // SongSearchFragment. The rest run on MAIN, including MyRecord, a record class from the
        // mydao component posted as the event object.
        putIndex(new SimpleSubscriberInfo(AudioPreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.MyRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));


        // The largest MainFragment list: every handler is MAIN except FriendRequestRefreshEvent,
        // which is POSTING. UpgradeInfoChangeEvent, AdsLoadEvent and AdsCloseEvent are sticky at
        // priority 0. If one was sent with postSticky before the fragment registers, it is
        // delivered during registration, while the others see only later posts. The fully
        // qualified name written in each entry decides the event class, not a like-named import.
        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.account.event.MyProfileChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.state.KcardStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailySignResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailyUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailySignLaunchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.state.KcardPopupEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedPositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.EmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestRefreshEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.share.event.GameSharePushEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.UserIdFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.UserIdStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.model.UserGloryState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncTimeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.event.ProductKey.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.CountFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Amount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.IntPairHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedPageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.agreement.AgreementPlaceholder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.FriendStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.TextValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsLoadEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsCloseEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.FlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.config.toggle.BooleanToggle.class, ThreadMode.MAIN),
        }));


        // Four handlers. The two download types are POSTING, as in SongSearchFragment, running
        // synchronously on the download poster's thread. AudioPlayerStateEvent and MediaErrorEvent
        // are MAIN.
        putIndex(new SimpleSubscriberInfo(KtvSongAggregatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.MediaErrorEvent.class, ThreadMode.MAIN),
        }));



        // One MAIN handler for VipAgreementStatusEvent, listed nowhere else.
        putIndex(new SimpleSubscriberInfo(VipAutoRenewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.event.VipAgreementStatusEvent.class, ThreadMode.MAIN),
        }));


        // Two POSTING handlers for download events. They run on the posting thread before post
        // returns, so they are not guaranteed the main thread.
        putIndex(new SimpleSubscriberInfo(SongSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class, ThreadMode.POSTING),
        }));

        // Three MAIN handlers registered on the adapter itself. DatabaseChangedEvent is shared
        // with FeedAudioInternalManager, SquareFeedFragment and FeedDetailActivity.
        putIndex(new SimpleSubscriberInfo(FeedAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
        }));


        // Same pair and modes as FaceDancePresenter's entry: GamePushDataEvent on POSTING and
        // PSGameUserInfoResponseEvent on MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.posedance.PoseDancePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushDataEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));


        // One MAIN handler for GiftPushInfo.
        putIndex(new SimpleSubscriberInfo(DrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers. KtvRecordEvent is a nested class of KtvBaseRecordPresenter and routes
        // as its own type. KtvHeadsetStateEvent is shared with KtvMvRecordFragment.
        putIndex(new SimpleSubscriberInfo(KtvSongRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.ktv.presenter.KtvBaseRecordPresenter.KtvRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent.class, ThreadMode.MAIN),
        }));







        // Two MAIN handlers. PhoneNumEvent appears only here, and ChallengeEvent is shared with
        // three other screens.
        putIndex(new SimpleSubscriberInfo(PhoneNumBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.PhoneNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));

        // Same two MAIN handlers as BaseFragmentActivity. Lookups are by exact class, so each base
        // class needs its own entry for its declared handlers to be found without reflection.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for FinishActivityEvent. A single post of it also reaches BaseActivity,
        // BaseFragmentActivity and LoginActivity handlers on every registered instance.
        putIndex(new SimpleSubscriberInfo(LoginSNSFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers taking app.core types, GiftDetailHolder and NamedCount. The adapter
        // must be registered itself to receive them.
        putIndex(new SimpleSubscriberInfo(GiftPanelItemAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", app.core.GiftDetailHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.core.NamedCount.class, ThreadMode.MAIN),
        }));




        // Two MAIN handlers using the imported short names. BlacklistChangeEvent here runs on
        // MAIN, while FriendRequestManager takes the same post on ASYNC.
        putIndex(new SimpleSubscriberInfo(BlackListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class, ThreadMode.MAIN),
        }));



        // ChatRoomDrawGameEvent is MAIN, priority 0, sticky. On registration this activity
        // immediately receives the last ChatRoomDrawGameEvent sent with postSticky, if one exists.
        // The two push handlers are non-sticky MAIN.
        putIndex(new SimpleSubscriberInfo(ChatRoomDrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGameEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers, FriendChangeEvent and FollowMapHolder, the same pair MainFragment
        // also lists.
        putIndex(new SimpleSubscriberInfo(KwaiFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for ProfileCacheEvent, registered on the adapter rather than its
        // screen.
        putIndex(new SimpleSubscriberInfo(GameTopRankAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // ImagePreviewOkEvent is ASYNC here: the handler always runs on a pool thread, even when
        // posted from the main thread. NoveltyActivity and PhotoPickerActivity get the same post
        // on MAIN.
        putIndex(new SimpleSubscriberInfo(LoginProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
        }));


        // Three handlers: ProfileEvent and AttachmentInfo on MAIN, and ImagePreviewOkEvent on
        // ASYNC. The ASYNC handler can run on a pool thread at the same moment the main thread is
        // in one of the other two.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.presenter.ProfileEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers, AdsFinishEvent and TypedGameEvent. Both are also listed by
        // GameSkinListFragment.
        putIndex(new SimpleSubscriberInfo(GameSkinInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
        }));





        // Four MAIN payment handlers, the same set as ChatRoomGiftPanel. Both panels receive each
        // post while registered.
        putIndex(new SimpleSubscriberInfo(ChatGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Credit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Debit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Toggle.class, ThreadMode.MAIN),
        }));




        // One MAIN handler for KtvHeadsetStateEvent, shared with KtvSongRecordFragment.
        putIndex(new SimpleSubscriberInfo(KtvMvRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for KtvRecordFinishEvent. FeedPublishActivity also receives it, so one
        // post reaches both when both are registered.
        putIndex(new SimpleSubscriberInfo(KtvRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));





        // Seven handlers across three modes. OnlineStatusEvent and KwaiLinkStateChangeEvent are
        // ASYNC and can overlap each other on pool threads. ChatRoomFlagEvent and
        // ChatRoomSeatDataEvent are POSTING, and the other three are MAIN. The key is written
        // fully qualified.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ChatRoomManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.base.ActivityEvent2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomFlagEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatDataEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.AppPushClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomUidListEvent.class, ThreadMode.MAIN),
        }));

        // Four MAIN handlers: database, profile-cache and two nested FeedAudioEvent types, all
        // shared with other feed screens.
        putIndex(new SimpleSubscriberInfo(FeedDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers. MessageEvent and TokenEvent are POSTING and run on the poster's thread.
        // TextEvent and NameEvent are MAIN.
        putIndex(new SimpleSubscriberInfo(AppealActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.MessageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.TokenEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.TextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.NameEvent.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for ProfileCacheEvent, the same type GameTopRankAdapter receives.
        putIndex(new SimpleSubscriberInfo(GameTop10Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers. AttachmentInfo and SeqMediaChooseOkEvent are both shared with
        // FeedPublishActivity.
        putIndex(new SimpleSubscriberInfo(ChatRoomBackgroundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
        }));

        // Five MAIN handlers. PreviewReadyEvent and CameraErrorEvent come from the facemagic event
        // package. GamePushCancelLoadEvent is shared with MyCocosActivity and
        // H5GameX5WebViewActivity.
        putIndex(new SimpleSubscriberInfo(FaceDanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.event.PreviewReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.event.CameraErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));





        // Six MAIN handlers. KickOffUiShowEvent is listed non-sticky, as in MyCocosActivity and
        // MainFragment, so only posts made while this activity is registered reach it.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.CountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.TitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvnet", com.kwai.sogame.combus.event.MyAccountEvent.class, ThreadMode.MAIN),
        }));

        // Three MAIN handlers. MallUpdateEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(GameSkinListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.event.MallUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers. ProfileEvent is shared with FeedPublishActivity, MainFragment and
        // ProfileEditPresenter.
        putIndex(new SimpleSubscriberInfo(GameTopRankActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // Nine handlers: eight MAIN and one POSTING for ChatRoomKeyValueEvent. This class is a
        // base class, so a registering subclass reaches this entry through EventBus's walk up the
        // class chain. LinkMicBootstrap is posted directly as the event object.
        putIndex(new SimpleSubscriberInfo(BaseChatMultiGameAcitivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.InputTextFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomMemberDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomSettingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomKeyValueEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.mgr.LinkMicBootstrap.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
        }));

        // Two MAIN handlers. OrderStatusEvent is shared with PayActivity, so each registered
        // payment screen receives it.
        putIndex(new SimpleSubscriberInfo(VipPayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.OrderStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.agreement.AgreementStatus.class, ThreadMode.MAIN),
        }));

        // One MAIN handler for RoundInfo, a model class posted directly.
        putIndex(new SimpleSubscriberInfo(WhoSpyRuleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.RoundInfo.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Files an entry under the class it reports via getSubscriberClass, so the key always matches
     * the class that info was built for. It is called only from the static block, before any
     * lookup can happen.
     */
    private static void putIndex(SubscriberInfo info) {
        // The previous value returned by put is ignored. If the same subscriber class were added
        // twice, only the last handler list would remain.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this at registration for the class being registered and, as it walks up the
     * hierarchy, for each superclass. A null answer makes it try its other indexes and then scan
     * that class by reflection for annotated handlers.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. For a BaseActivity subclass with no entry of its own, get returns
        // null for the subclass. EventBus scans the subclass reflectively, moves up to
        // BaseActivity, and finds BaseActivity's entry here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A non-null result is the entry the static block stored for exactly this class.
        if (info != null) {
            // The same shared instance is returned on every call for a class, without copying.
            return info;
        } else {
            // Reached only when the class has no entry. The null is the library's signal to fall
            // back to reflection for this class.
            return null;
        }
    }
}
