package com.kwai.sogame.application;

import com.kwai.sogame.combus.account.event.AccountLoadSuccessEvent;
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
import com.kwai.sogame.combus.event.AccountLogoutEvent;
import com.kwai.sogame.combus.event.ConversationOpenEvent;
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
import com.kwai.sogame.subbus.chat.view.TravelPanel;
import com.kwai.sogame.subbus.chatroom.ChatRoomListActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOwnerChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomTopicEvent;
import com.kwai.sogame.subbus.chatroom.fragment.ChatRoomBackgroundFragment;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity;
import com.kwai.sogame.subbus.chatroom.multigame.base.ChatMultiGamePresenter;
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
import com.kwai.sogame.subbus.game.event.ApkInstallEvent;
import com.kwai.sogame.subbus.game.event.GameListUpdateEvent;
import com.kwai.sogame.subbus.game.event.GameQuitEvent;
import com.kwai.sogame.subbus.game.event.GameRoomInfoEvent;
import com.kwai.sogame.subbus.game.event.TeamMemberChangeEvent;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinInfoFragment;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment;
import com.kwai.sogame.subbus.game.ui.ApkDownloadCompleteFragment;
import com.kwai.sogame.subbus.game.ui.ApkGameActivity;
import com.kwai.sogame.subbus.game.ui.ApkGameDetailFragment;
import com.kwai.sogame.subbus.game.ui.GameEngineLoadingActivity;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.game.ui.GameTop10Activity;
import com.kwai.sogame.subbus.game.ui.GameTopRankActivity;
import com.kwai.sogame.subbus.game.ui.JointOperationH5GameActivity;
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
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceJoinEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameClipboardEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomMembersEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMuteEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLoginEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLoadingProgressEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLaunchEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameScreenshotEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLocationEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOrientationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNetworkEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDeviceInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameChatEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGiftEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAuthEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRewardEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMatchEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameEmojiEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameTeamEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameEngineErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBalanceEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHeartbeatEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLifecycleEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRecordEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameCloseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOverEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRecentPlayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSettingEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLoadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVibrateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRankEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameInviteEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLogEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameKeyboardEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUploadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePauseEvent;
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
import app.core.SimpleSubscriberInfo;
import app.core.SubscriberInfo;
import app.core.SubscriberInfoIndex;
import app.core.SubscriberMethodInfo;

import shared.ChatRoomAchievementPresenter;
import shared.ProfileEditPresenter;
import shared.FeedPublishPresenter;
import app.core.FollowListPresenter;
import app.core.FriendListPresenter;
import shared.UnreadCountEvent;
import shared.ApkDownloadStateEvent;
import shared.PlayerErrorEvent;
import shared.PlayerProgressEvent;
import shared.PlayerStateEvent;
import shared.VideoCompressEvent;
import shared.MediaUploadEvent;
import shared.FontDownloader;
import shared.StickerDownloader;
import shared.MusicDownloader;
import shared.VoicePlayerView;
import shared.AudioPlayerView;
import shared.MediaPlayerPresenter;
import shared.ChatMessageLoadEvent;
import shared.ImagePickerCloseEvent;
import shared.ChatInputStateEvent;
import shared.ChatMessageRecallEvent;
import shared.ChatMessageReadEvent;
import shared.ChatMessageReceiptEvent;
import shared.MultiGameChatEvent;
import shared.ConversationTopEvent;
import shared.MatchInviteEvent;
import shared.ChatSessionEvent;
import shared.VoiceCallEvent;
import com.kwai.sogame.subbus.chat.GameInviteManager;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import shared.TeamGameManager;
import shared.TravelPresenter;
import shared.ChatRoomSeatPresenter;
import app.core.ChatRoomPresenter;
import shared.DiandianLikeEvent;
import shared.DiandianMatchEvent;
import shared.NoveltyPresenter;
import shared.DiandianPresenter;
import shared.KtvMusicSelectEvent;
import shared.KtvSongSelectEvent;
import shared.GameMatchObserver;
import shared.GameDownloadObserver;
import shared.GameCenterPresenter;
import shared.GameHallPresenter;
import shared.GamePushMatchPresenter;
import shared.GameLaunchPresenter;
import shared.GameLaunchManager;
import app.core.GameMatchPresenter;
import shared.KwaiSyncRequestEvent;
import shared.KwaiBindChangeEvent;
import shared.KwaiUnbindEvent;
import shared.KwaiSyncResultEvent;
import shared.KwaiProfileSyncEvent;
import shared.KwaiFriendSyncEvent;
import shared.ChatBackgroundChangeEvent;
import shared.DrawGameStrokeEvent;
import shared.DrawGameAnswerEvent;
import shared.DrawGameRoundEvent;
import shared.WhoSpyInputEvent;
import shared.WhoSpyDescribeEvent;
import shared.WhoSpyResultEvent;
import shared.WhoSpyRuleEvent;
import shared.WhoSpyVoteEvent;
import shared.GiftMessageEvent;
import shared.WalletManager;
import shared.RechargeRedDotEvent;
import shared.GiftSendEvent;
import shared.GiftListEvent;
import shared.PayResultEvent;
import shared.PayCancelEvent;
import shared.VipStateEvent;
import shared.OrderQueryEvent;
import shared.BalanceChangeEvent;
import shared.GiftPackageEvent;
import shared.GiftReceiveEvent;
import shared.GiftSelectEvent;
import shared.GiftMessageSendEvent;
import shared.GiftCountdownEvent;
import shared.PlayStationRedDotEvent;
import shared.FaceDetectEvent;
import shared.DanceScoreEvent;
import shared.GameBridgeManager;
import shared.NetworkStateManager;
import shared.WebShareEvent;
import shared.WebLoginEvent;
import shared.WebPayEvent;
import shared.WebTitleEvent;
import shared.WebCloseEvent;
import shared.WebRedDotEvent;
import shared.AlbumSelectEvent;
import shared.UserInfoUpdateEvent;
import shared.AppConfigUpdateEvent;
import shared.AppLaunchEvent;
import shared.LinkConnectEvent;
import shared.AccountLoader;
import shared.DatabaseReadyEvent;
import shared.ChatSessionWatcher;
import shared.FriendOnlineEvent;
import shared.FriendRequestEvent;
import shared.FriendUnreadEvent;
import shared.FollowChangeEvent;
import shared.FriendStatusEvent;
import shared.RelationListPresenter;
import shared.FollowPresenter;
import shared.FeedUserPresenter;
import shared.FriendProfilePresenter;

/**
 * Index of event subscriber classes and their handler methods, looked up by subscriber class.
 */
public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * The map goes from subscriber class to its handler list and is filled once in the static
     * block. Each listed class is loaded when that block runs, although its own static initializer
     * does not run. If any class named here cannot be loaded, the initializer fails, and every
     * later use of EventSubscriberIndex throws NoClassDefFoundError.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map starts at HashMap's default capacity of 16 with a load factor of 0.75. The 161
        // putIndex calls below make it resize after entries 12, 24, 48 and 96, ending at a
        // capacity of 256. Insertion order has no effect on lookups.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry pairs one subscriber class with its handlers. In every handler the string is
        // the method name and the class is its single parameter type. All methods here are named
        // onEvent and differ only by parameter type. Both are looked up by reflection when an
        // instance registers, so renaming a handler or changing its parameter type without
        // updating its entry breaks registration. In the greenrobot layout the true flag asks for
        // superclass entries to be checked too, and a handler without a ThreadMode uses POSTING,
        // running on the thread that posted.
        putIndex(new SimpleSubscriberInfo(ChatSessionWatcher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChatSessionEvent.class),
        }));

        // GameExposureEvent is the only handler here without a ThreadMode, so it runs on the
        // posting thread. All others run on MAIN.
        putIndex(new SimpleSubscriberInfo(GameHallPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameFavoriteChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameRecentPlayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameCenterListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameExposureEvent.class),
            new SubscriberMethodInfo("onEvent", GameLevelChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WhoSpyResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
        }));

        // AccountLogoutEvent and LoginSuccessEvent both use BACKGROUND. When posted from the main
        // thread they are queued on the bus's single background thread and handled one after the
        // other in posting order. When posted from any other thread, each runs directly on that
        // thread. SendAvailableStateChangeEvent gets a pool thread of its own, so it has no
        // ordering against the two account events. KickOffEvent runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.AccountStateManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountLogoutEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", KickOffEvent.class),
        }));

        // All three handlers run on the posting thread, so the cache is updated before the poster
        // continues.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.RelationCacheManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class),
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BindPhoneNumResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiBindChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiUnbindEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyTravelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AccountBanEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PhotoPickerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        // GameLaunchPushDataEvent runs on a pool thread here. GameLaunchManager and
        // GameLaunchPresenter take it the same way, so one post can run up to three handlers at
        // the same time. TeamGameBuildSuccEvent and TeamMemberChangeEvent run on MAIN.
        putIndex(new SimpleSubscriberInfo(TeamGameManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", TeamGameBuildSuccEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TeamMemberChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccountBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BindPhoneNumResultEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(WhoSpyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.base.MultiGameStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhoSpyVoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhoSpyDescribeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhoSpyResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WhoSpyInputEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedAudioInternalManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameMatchPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameMatchSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameUserFilterChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MatchInviteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ComposeImagePickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePickerCloseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(InputTextActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WhoSpyInputEvent.class, ThreadMode.MAIN),
        }));

        // This presenter takes the same game list events as GameHallPresenter, plus friend, follow
        // and AB config events. As there, GameExposureEvent runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(GameCenterPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PSGameRecentPlayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameFavoriteChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameCenterListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameExposureEvent.class),
            new SubscriberMethodInfo("onEvent", GameLevelChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameInviteFragmentCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendOnlineEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ABConfigRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatMultiGamePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomGameStartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomGameEndEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiBindChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatRoomAchievementPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChatRoomAchievementRuleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ApkDownloadCompleteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ApkInstallEvent.class, ThreadMode.MAIN),
        }));

        // TipShowEvent is sticky for TipLayout. A layout that registers after a TipShowEvent was
        // posted as sticky still receives the latest one. Each later TipLayout registration gets
        // that event again until it is removed from the bus's sticky store. KwaiFriendSyncEvent is
        // not sticky.
        putIndex(new SimpleSubscriberInfo(TipViewHelper.TipLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiFriendSyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.TipShowEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // AppPushClickEvent is taken on MAIN by this handler, AppPushHandler, ChatPushHandler,
        // RelationPushHandler and ChatRoomManager. None has a priority set, so the order among
        // them follows registration.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.diandian.DiandianPushHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // These download events carry no ThreadMode. So do those of StickerDownloader,
        // MusicDownloader, FontDownloader, SongSearchFragment, SongSelectFragment,
        // KtvSongAggregatedActivity and AudioPreviewFragment. Every DownloadProgressEvent runs all
        // registered handlers one after another on the thread that posted it, and a slow handler
        // holds up that thread.
        putIndex(new SimpleSubscriberInfo(AttachmentWatcher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadFinishEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(HalfScreenConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConversationOpenEvent.class, ThreadMode.MAIN),
        }));

        // BlacklistChangeEvent runs on a pool thread and FriendChangeEvent on the background
        // thread. The two handlers can therefore run at the same time, and any state they share is
        // reached from two threads.
        putIndex(new SimpleSubscriberInfo(FriendRequestManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(AudioPlayerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PlayerStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LinkMicManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VoiceCallEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(X5WebView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.h5.H5GameCloseEvent.class, ThreadMode.MAIN),
        }));

        // The thread mode of each bridge event is chosen per entry. MAIN handlers run on the UI
        // thread. Entries without a mode run on the posting thread. PSGameUploadEvent runs on a
        // pool thread. H5GameX5WebViewActivity lists largely the same events, but each entry
        // stands alone, so changing a mode here does not change it there.
        putIndex(new SimpleSubscriberInfo(MyCocosActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameEngineInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameEngineErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLoadingProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameCloseEvent.class),
            new SubscriberMethodInfo("onEvent", GameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameLaunchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameOverEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnGetLocalStorageEvent.class),
            new SubscriberMethodInfo("onEvent", GameQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameLogEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameEmojiEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameHeartbeatEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameRestartEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameFriendListEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameChatEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameScoreEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent.class),
            new SubscriberMethodInfo("onEvent", PSGamePauseEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameSettingEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameExitEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameRankEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRecordEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameFollowEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameKeyboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameInviteEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShareEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameTeamEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSpeakerEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameReportEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRoomMembersEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameUploadEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", PSGameMatchEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSoundEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameMuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVoiceLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVoiceJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVibrateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVoiceStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameInviteManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConversationCacheChangedEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInviteReceiveEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInviteSendEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInviteCancelEvent.class),
        }));

        // The handlers here use mixed modes. SetConversationUnreadCountEvent runs on the posting
        // thread, while ClearConversationUnreadCountEvent uses BACKGROUND. When both are posted
        // from the main thread, the Set runs inline and the Clear is queued, so their relative
        // order depends on the thread that posted them. FeedNoticeEvent and GiftMessageEvent use
        // BACKGROUND as well. All other handlers run on the posting thread.
        putIndex(new SimpleSubscriberInfo(ConversationManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChatMessageDatabaseChangedEvent.class),
            new SubscriberMethodInfo("onEvent", SetConversationUnreadCountEvent.class),
            new SubscriberMethodInfo("onEvent", ClearConversationUnreadCountEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileChangeEvent.class),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedNoticeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", GiftMessageEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(TravelAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelAlbumRefreshEvent.class, ThreadMode.MAIN),
        }));

        // GamePushResultEvent and GameLaunchPushDataEvent use ASYNC. Every other handler here runs
        // on MAIN. VoiceCallEvent is also taken by LinkMicManager on MAIN.
        putIndex(new SimpleSubscriberInfo(GameLaunchManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GamePushResultEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", GameSwitchGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameLaunchFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameResDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VoiceCallEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TeamGameReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TeamGameBuildSuccEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppConfigUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SquareFeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.FeedPublishResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameResTimelyLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameResDownloadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserFeedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedDeleteEvent.class, ThreadMode.MAIN),
        }));

        // Only GameLaunchPushDataEvent leaves the main thread here. It runs on a pool thread that
        // may overlap with the handlers in GameLaunchManager and TeamGameManager.
        putIndex(new SimpleSubscriberInfo(GameLaunchPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PSGameLaunchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameResDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TeamMatchCancelEvent.class, ThreadMode.MAIN),
        }));

        // ImagePreviewOkEvent runs on a pool thread here. ProfileEditPresenter, TravelPresenter
        // and LoginProfileFragment also take it that way. DiandianPresenter, NoveltyActivity and
        // NoveltyPresenter take it on MAIN, and ComposeMessageFragment on the background thread. A
        // single post reaches every registered one of them in its own mode.
        putIndex(new SimpleSubscriberInfo(FeedPublishPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.FeedPublishProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", MediaUploadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatRoomFloatWindowView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.RoomBanEvent.class, ThreadMode.MAIN),
        }));

        // FollowChangeEvent runs on a pool thread here. Most other subscribers take it on MAIN.
        putIndex(new SimpleSubscriberInfo(FollowListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(GameFavoriteBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameFavoriteChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatRoomGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GiftListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BalanceChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftPackageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftSendEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WechatQQFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GamePushMatchPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GamePushMatchUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GamePushMatchUserSkipEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GamePushMatchUserSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(GameRecyclerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameFavoriteChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatDrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawGameAnswerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.AppPushHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GifCollectPickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.GifCollectChangeEvent.class, ThreadMode.MAIN),
        }));

        // The three FeedAudioEvent nested classes are separate event types, each registered on its
        // own. All four handlers run on MAIN.
        putIndex(new SimpleSubscriberInfo(SquareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.UserBadgeChangeEvent.class, ThreadMode.MAIN),
        }));

        // GameRoomInfoEvent runs on the posting thread and PSGameUserInfoResponseEvent on MAIN.
        // PoseDancePresenter uses the same split.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDancePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));

        // HashMap lookups match classes exactly. An activity that extends BaseFragmentActivity
        // finds these two handlers only through the superclass check requested by the true flag.
        putIndex(new SimpleSubscriberInfo(BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedUserPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BalanceChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftPackageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PayCancelEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AdsShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppConfigUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TravelPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelPhotoAddEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelAlbumChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelPhotoDeleteEvent.class, ThreadMode.MAIN),
        }));

        // This activity takes ChatRoomEnterEvent as sticky at priority 100. When it registers, it
        // is handed the last ChatRoomEnterEvent posted as sticky. On a new post on the main
        // thread, ChatRoomShowActivity and ChatRoomListActivity (both at 100) run before
        // ChatRoomPresenter (0, sticky) and BaseChatMultiGameAcitivity (default priority, not
        // sticky).
        putIndex(new SimpleSubscriberInfo(ChatRoomShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.RoomBanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomEnterEvent.class, ThreadMode.MAIN, 100, true),
        }));

        // This observer takes GameDownloadProgressEvent on a pool thread. MainFragment,
        // GameRecyclerView, the game skin fragments and the other subscribers of the same event
        // take it on MAIN. A single post reaches each of them in its own mode.
        putIndex(new SimpleSubscriberInfo(GameDownloadObserver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(ContactsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameListPannel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedPublishActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MediaUploadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VideoCompressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedPublishFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GalleryWallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaPreviewOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VideoCompressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FriendAddActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendRequestChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class),
            new SubscriberMethodInfo("onEvent", ContactSettingChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactEmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatRoomSeatPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomMemberChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomMicStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DiandianPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DiandianLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MediaUploadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(NoveltyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers here are sticky at priority 0: ChatRoomNoticeEvent, ChatRoomInfoEvent and
        // ChatRoomEnterEvent. On registration the presenter receives the latest sticky instance of
        // each one that exists, and that order is not tied to the order of this list.
        // ChatRoomMessageEvent has no ThreadMode, so it runs on whichever thread posted it, unlike
        // the MAIN handlers around it.
        putIndex(new SimpleSubscriberInfo(ChatRoomPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomGameSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageEvent.class),
            new SubscriberMethodInfo("onEvent", ChatRoomOwnerChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomNoticeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomInfoEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomEnterEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.RoomBanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomAchievementChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomAchievementRuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomOnGetGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomKickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomTopicEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(JointOperationH5GameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WebCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.JointGamePayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.WebPageFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.manager.FeedPublishManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.FeedPublishProgressEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedDeleteEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(StickerDownloader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadFinishEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(DrawGameAnswerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawGameAnswerEvent.class, ThreadMode.MAIN),
        }));

        // This list overlaps heavily with MyCocosActivity's, and the modes match for the shared
        // types. Only H5GameCloseEvent is extra here, and X5WebView also takes it on MAIN. The
        // order of entries in this array has no effect on delivery.
        putIndex(new SimpleSubscriberInfo(H5GameX5WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.h5.H5GameCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameEngineInitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameEngineErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLoadingProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameCloseEvent.class),
            new SubscriberMethodInfo("onEvent", GameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameLaunchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameOverEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OnGetLocalStorageEvent.class),
            new SubscriberMethodInfo("onEvent", GameRoomDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class),
            new SubscriberMethodInfo("onEvent", PSGamePauseEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameSettingEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameExitEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameEmojiEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameHeartbeatEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameRestartEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameChatEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameScoreEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameRankEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRecordEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameFollowEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameInviteEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShareEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameTeamEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSpeakerEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameReportEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRoomMembersEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameKeyboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameFriendListEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameUploadEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", PSGameMatchEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSoundEvent.class),
            new SubscriberMethodInfo("onEvent", GameQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameMuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVoiceLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVoiceJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVibrateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameVoiceStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RelationListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GiftBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GiftReceiveEvent.class, ThreadMode.MAIN),
        }));

        // FriendChangeEvent runs on a pool thread here. RelationCacheManager takes it on the
        // posting thread and FriendRequestManager on the background thread.
        putIndex(new SimpleSubscriberInfo(FriendListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(FollowPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileChangeEvent.class, ThreadMode.MAIN),
        }));

        // This uses the same priority of 100 and the sticky flag for ChatRoomEnterEvent as
        // ChatRoomShowActivity. The two are equal, so registration order decides which of them
        // runs first. Both still run ahead of the subscribers at priority 0.
        putIndex(new SimpleSubscriberInfo(ChatRoomListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.RoomBanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomEnterEvent.class, ThreadMode.MAIN, 100, true),
        }));

        // AppLaunchEvent is sticky here. A SogameMainActivity that registers later, for example
        // after recreation, is handed the last launch event again unless it has been removed from
        // the sticky store. PSGameStartEvent is also handled by PSGameLauncher, which runs on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(SogameMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppLaunchEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", PSGameStartEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.ChatPushHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.DrawBoardPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawGameStrokeEvent.class, ThreadMode.MAIN),
        }));

        // The handlers here use four modes. ChatMessageDatabaseChangedEvent, ChatMessageSendEvent
        // and ChatMessageReadEvent use BACKGROUND. ChatMessageReceiptEvent uses ASYNC. The entries
        // without a mode run on the posting thread, and the rest run on MAIN.
        putIndex(new SimpleSubscriberInfo(ComposeMessageView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChatMessageLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatMessageDatabaseChangedEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SendingChatMessageCacheChangedEvent.class),
            new SubscriberMethodInfo("onEvent", AttachmentDownloadingChangeEvent.class),
            new SubscriberMethodInfo("onEvent", AttachmentUploadingChangeEvent.class),
            new SubscriberMethodInfo("onEvent", GameResultShowEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ChatMessageSendEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ChatMessageReadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameFavoriteChangeEvent.class),
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInviteExpireEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatMessageReceiptEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(ComposeMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ConversationSwitchEvent.class, ThreadMode.MAIN),
        }));

        // AccountLogoutEvent and ServiceTokenChangedEvent each run on a pool thread. They can
        // overlap with each other and with ServerEnvironmentChangeEvent, which runs on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.kwailink.KwaiLinkManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountLogoutEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", ServiceTokenChangedEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", ServerEnvironmentChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(FilterSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        // ImagePreviewOkEvent, ImageChooseOkEvent and GiftMessageSendEvent run on the background
        // thread. RemarkChangeEvent and ProfileChangeEvent have no ThreadMode and run on the
        // posting thread. Every other handler runs on MAIN.
        putIndex(new SimpleSubscriberInfo(ComposeMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationCacheChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatMessageRecallEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AccountBanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ChatDraftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendOnlineStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftMessageSendEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ChatBackgroundChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TravelStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatInputStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AlbumSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AlbumSelectEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawGameRoundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DrawGameAnswerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FriendsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TravelPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TravelStateChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TravelMapActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelMapUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AccountBanEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.VideoProcessManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.VideoProcessEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(UserGuideView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserGuideEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameEngineLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AudioPreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.UserBadgeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));

        // UserLocationEvent reaches this handler on MAIN, along with FeedPublishActivity,
        // MainFragment, ProfileEditPresenter and GameTopRankActivity.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.RelationPushHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // Of all these handlers only UpgradeInfoChangeEvent is sticky, so an upgrade notice posted
        // before this fragment registers still reaches it. FriendRequestCountEvent is the only
        // entry without MAIN and runs on the posting thread. GameMatchStartEvent and
        // GameMatchCancelEvent reach GameMatchObserver first because of its priority of 10.
        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.MainTabSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpgradeInfoChangeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedTabRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.AppForegroundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestCountEvent.class),
            new SubscriberMethodInfo("onEvent", UnreadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameMatchStartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameMatchCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ABConfigRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiBindChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiProfileSyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NewFriendJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", VipStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RechargeRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendUnreadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PlayStationRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WebRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameTabRedDotEvent.class, ThreadMode.MAIN),
        }));

        // PSGameStartEvent has no ThreadMode here and runs on the posting thread before the poster
        // continues.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.PSGameLauncher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PSGameStartEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(KtvSongAggregatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadFinishEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedPublishFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoicePlayerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PlayerStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MusicDownloader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadFinishEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(VipAutoRenewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayResultEvent.class, ThreadMode.MAIN),
        }));

        // This list is the same as FaceDanceActivity's, and every handler runs on MAIN.
        putIndex(new SimpleSubscriberInfo(PoseDanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DanceScoreEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FaceDetectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SongSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadFinishEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(FeedAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.UserBadgeChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.follow.FollowManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.posedance.PoseDancePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));

        // AccountLoader handles AccountLoadSuccessEvent on the posting thread at priority
        // Integer.MAX_VALUE. No subscriber of that event can be given a higher priority, and the
        // poster waits until this handler returns. In the greenrobot layout the trailing pair is
        // priority and then the sticky flag. Here the flag is false, so an AccountLoader that
        // registers after the event was posted gets nothing. POSTING is the only mode from which
        // greenrobot lets a handler cancel further delivery of an event, so keep that in mind
        // before changing the mode here.
        putIndex(new SimpleSubscriberInfo(AccountLoader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountLoadSuccessEvent.class, ThreadMode.POSTING, Integer.MAX_VALUE, false),
        }));

        putIndex(new SimpleSubscriberInfo(DrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DrawGameAnswerEvent.class, ThreadMode.MAIN),
        }));

        // KtvRecordEvent is nested in KtvBaseRecordPresenter and is keyed by that nested class.
        putIndex(new SimpleSubscriberInfo(KtvSongRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KtvBaseRecordPresenter.KtvRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DiandianActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DiandianMatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DiandianLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.RoomBanEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.KtvSongManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ApkGameDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameFavoriteChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ApkDownloadStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SongSelectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadFinishEvent.class),
            new SubscriberMethodInfo("onEvent", KtvSongSelectEvent.class, ThreadMode.MAIN),
        }));

        // Every handler here except AppConfigUpdateEvent has no ThreadMode. Each runs on whatever
        // thread posted it, and the poster waits until it returns. AppConfigUpdateEvent is handed
        // to a pool thread. Many of the same event types are also handled by MyCocosActivity and
        // H5GameX5WebViewActivity, and every registered subscriber receives each post.
        putIndex(new SimpleSubscriberInfo(GameBridgeManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", GameQuitEvent.class),
            new SubscriberMethodInfo("onEvent", GameRoomDissolvedEvent.class),
            new SubscriberMethodInfo("onEvent", GameListUpdateEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameExitEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent.class),
            new SubscriberMethodInfo("onEvent", GetShareInfoEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShareEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRoomMembersEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameRoomInfoEvent.class),
            new SubscriberMethodInfo("onEvent", AppConfigUpdateEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", PSGamePayEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomGameSwitchEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameMuteEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameVoiceLeaveEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameVoiceJoinEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.FollowStateEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameVoiceStateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ConversationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationCacheChangedEvent.class),
            new SubscriberMethodInfo("onEvent", AttachmentUploadingChangeEvent.class),
            new SubscriberMethodInfo("onEvent", SendingChatMessageCacheChangedEvent.class),
            new SubscriberMethodInfo("onEvent", TravelStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ConversationSwitchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationTopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendOnlineStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PhoneNumBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.VerifyCodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AccountBanEvent.class, ThreadMode.MAIN),
        }));

        // This entry has the same two handlers as BaseFragmentActivity, and it reaches subclasses
        // the same way: a subclass registers under its own class, and this entry is found only
        // through the superclass check.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));

        // FinishActivityEvent is handled here by a fragment as well as by the activities that take
        // it. Each registered subscriber gets its own delivery on MAIN.
        putIndex(new SimpleSubscriberInfo(LoginSNSFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GiftPanelItemAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GiftCountdownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftSelectEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FontDownloader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadFinishEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
        }));

        // GameMatchObserver takes both match events on MAIN at priority 10. MainFragment takes the
        // same two events on MAIN at the default priority of 0. Because 10 is greater than 0,
        // GameMatchObserver sees each GameMatchStartEvent and GameMatchCancelEvent before
        // MainFragment. If the priority is lowered to 0, the order between them depends on which
        // registered first.
        putIndex(new SimpleSubscriberInfo(GameMatchObserver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameMatchStartEvent.class, ThreadMode.MAIN, 10, false),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameMatchCancelEvent.class, ThreadMode.MAIN, 10, false),
        }));

        // DatabaseReadyEvent uses BACKGROUND. SendAvailableStateChangeEvent runs on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.manager.FeedCacheManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DatabaseReadyEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(BlackListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NetworkStateManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.NetworkChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.ChatRoomUserPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        // ChatRoomDrawGuessEvent is sticky, so this activity still receives the latest one posted
        // as sticky before it registered. The two draw game events run on MAIN and are not sticky.
        putIndex(new SimpleSubscriberInfo(ChatRoomDrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGuessEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", DrawGameRoundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DrawGameAnswerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(KwaiFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameTopRankAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.UserBadgeChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGamePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomMemberChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ProfileEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", MediaUploadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameSkinInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppConfigUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
        }));

        // Five of these handlers use ASYNC, and each delivery gets its own pool thread. Two events
        // posted one after the other can be handled out of order or at the same time. Only
        // KwaiSyncResultEvent is handled on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.kssync.KwaiSyncManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiSyncResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiSyncRequestEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", KwaiProfileSyncEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", KwaiFriendSyncEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", KwaiBindChangeEvent.class, ThreadMode.ASYNC),
        }));

        // OrderQueryEvent uses BACKGROUND. BalanceChangeEvent runs on the posting thread, while
        // the payment activities and gift panels take it on MAIN.
        putIndex(new SimpleSubscriberInfo(WalletManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", OrderQueryEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", BalanceChangeEvent.class),
        }));

        // MultiGameResultEvent is sticky, so a result posted as sticky before this activity
        // registers is delivered on registration. MultiGameChatEvent has no ThreadMode and runs on
        // the posting thread. All other handlers run on MAIN.
        putIndex(new SimpleSubscriberInfo(BaseMultiGameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InputTextFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.MultiGameUserJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.MultiGameUserLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.MultiGameResultEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", MultiGameChatEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.mgr.LinkMicStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.RoomBanEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(KtvMusicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KtvMusicSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedPublishFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GiftListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BalanceChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftPackageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GiftSendEvent.class, ThreadMode.MAIN),
        }));

        // DownloadTaskSuccessEvent and DownloadTaskFailEvent come from
        // com.kwai.chat.components.mydownloadmanager, not from combus.downloadmanager. They are
        // different types from the DownloadFinishEvent and DownloadProgressEvent used elsewhere in
        // this index. All four handlers here run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.GameResourceManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydownloadmanager.DownloadTaskSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydownloadmanager.DownloadTaskFailEvent.class),
            new SubscriberMethodInfo("onEvent", ServerEnvironmentChangeEvent.class),
            new SubscriberMethodInfo("onEvent", LogoffingStillHasAccountInfoEvent.class),
        }));

        // Tip and TipLayout are separate nested classes and so separate keys. Each has its own
        // entry, and one does not pick up the other's handlers.
        putIndex(new SimpleSubscriberInfo(TipViewHelper.Tip.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.TipDismissEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FriendProfilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(KtvMvRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(KtvRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedPublishFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MediaPlayerPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PlayerProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PlayerErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ApkGameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ApkDownloadStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PhotoAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AlbumSelectEvent.class, ThreadMode.MAIN),
        }));

        // SendAvailableStateChangeEvent runs on a pool thread. ChatRoomDissolveEvent and
        // ChatRoomPushEvent run on the posting thread. The rest run on MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ChatRoomManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", LinkConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomDissolveEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomPushEvent.class),
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomInviteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UserInfoUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.UserBadgeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AppealActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AppealSubmitEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AppealResultEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AccountBanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.VerifyCodeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameTop10Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.UserBadgeChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatRoomBackgroundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MediaUploadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FaceDanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DanceScoreEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FaceDetectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SogameWebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WebTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WebCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WebShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WebLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.WebPageFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", WebPayEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NoveltyPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MediaUploadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        // AppForegroundEvent runs on a pool thread here, while MainFragment takes the same event
        // on MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.AppStateManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.AppForegroundEvent.class, ThreadMode.ASYNC),
        }));

        // PSGameNetworkEvent, PSGameDeviceInfoEvent and PSGameOpenUrlEvent have no ThreadMode and
        // run on the posting thread. The rest run on MAIN. GetShareInfoEvent and PSGamePayEvent
        // also reach GameBridgeManager, where they run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.PSGameBridge.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PSGamePayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameNetworkEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameDeviceInfoEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOpenUrlEvent.class),
            new SubscriberMethodInfo("onEvent", PSGameOrientationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameClipboardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameRewardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameBalanceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameScreenshotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameToastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameAdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStorageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameAuthEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GetShareInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.AccountBanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.LoginFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.VerifyCodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvnet", MyAccountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameSkinListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppConfigUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameDownloadProgressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GameTopRankActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FollowChangeEvent.class, ThreadMode.MAIN),
        }));

        // Here ChatRoomEnterEvent is neither sticky nor raised in priority. This activity sees
        // only enter events posted while it is registered, and it sees them after the subscribers
        // at priority 100. ChatRoomGameSwitchEvent carries no ThreadMode and runs on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(BaseChatMultiGameAcitivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InputTextFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomGameReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomGameEndEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SendAvailableStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomGameSwitchEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.mgr.LinkMicStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.RoomBanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomEnterEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VipPayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PayResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WhoSpyRuleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", WhoSpyRuleEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Entries are keyed by the class reported by the info. A second entry for the same class
     * replaces the first instead of merging their handlers. This is called only from the static
     * block, so the map is never written after class initialization.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * A lookup matches the class exactly. It returns null for any class not listed here, including
     * subclasses of listed classes, and the caller must then find the handlers some other way. The
     * map is fully built during class initialization and never written afterwards, so every thread
     * that calls this sees the whole table.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
