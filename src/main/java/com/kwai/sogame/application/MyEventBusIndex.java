/*
 * Builds a fixed table that tells the EventBus library, for each subscriber class, which onEvent
 * overloads it has and how each is delivered. For each overload the table gives the event class it
 * takes, its thread mode, its priority and whether it is sticky. The static block fills one shared
 * HashMap once, during class initialisation, by calling putIndex for each class, and
 * getSubscriberInfo afterwards only reads that map. When the bus registers an object, its method
 * finder asks this table about the object's class and then about each superclass in turn, and
 * turns every listed entry into a real method. A class with no entry falls back to the library's
 * reflective scan. The thread mode, priority and sticky flag written here are the ones the bus
 * applies, so renaming a handler, changing its parameter type or changing its delivery means
 * changing its entry as well.
 */
package com.kwai.sogame.application;

import com.kwai.chat.components.appbiz.media.event.AllLocalMediaBucketItemListChangedEvent;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoProgressChangeEvent;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoStatusChangeEvent;
import com.kwai.sogame.combus.IconBadgerManager;
import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.account.event.MyAccountStatusChangedEvent;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.advertisement.event.AdsLoadConfigFinishEvent;
import com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent;
import com.kwai.sogame.combus.advertisement.event.SSAdBmpCacheSucEvent;
import com.kwai.sogame.combus.advertisement.event.SplashAdsCloseEvent;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.antispam.event.FragmentBackEvent;
import com.kwai.sogame.combus.antispam.event.HandledBannedEvent;
import com.kwai.sogame.combus.antispam.event.SlideCodeTicketEvent;
import com.kwai.sogame.combus.antispam.event.UnbanRequestEvent;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.attachment.AttachmentDownloadingChangeEvent;
import com.kwai.sogame.combus.attachment.AttachmentUploadingChangeEvent;
import com.kwai.sogame.combus.base.MyActivityLifeCycleEvent;
import com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent;
import com.kwai.sogame.combus.config.event.ClientConfigUpdateEvent;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.ConversationTotalUnreadCountChangeEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.event.GameSoundVolumeChangeEvent;
import com.kwai.sogame.combus.event.GifChangeEvent;
import com.kwai.sogame.combus.event.GifChooseOkEvent;
import com.kwai.sogame.combus.event.H5AdjustableWebViewEvent;
import com.kwai.sogame.combus.event.HideComposeMessageFragmentEvent;
import com.kwai.sogame.combus.event.ImageChooseOkEvent;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.ImageSelectedEvent;
import com.kwai.sogame.combus.event.InputTextFinishEvent;
import com.kwai.sogame.combus.event.KickOffEvent;
import com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent;
import com.kwai.sogame.combus.event.LocalNoticeEvent;
import com.kwai.sogame.combus.event.LocationEvent;
import com.kwai.sogame.combus.event.LoginEvent;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.event.MainFragmentDrawerEvent;
import com.kwai.sogame.combus.event.MainTitleBarDivideEvent;
import com.kwai.sogame.combus.event.MyAccountEvent;
import com.kwai.sogame.combus.event.NetworkConnectChangeEvent;
import com.kwai.sogame.combus.event.PhoneNumEvent;
import com.kwai.sogame.combus.event.RemoveUserGuidedViewEvent;
import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;
import com.kwai.sogame.combus.event.SetConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.sticky.GetLocationPermissionEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.kcard.event.KcardNotifyDlgNevermoreShowEvent;
import com.kwai.sogame.combus.kcard.state.KcardStateEvent;
import com.kwai.sogame.combus.kcard.event.KcardSettingRedPointDismissEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.BMainFragment;
import com.kwai.sogame.combus.launch.MainFragment;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.launch.SplashAdFragment;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.launch.event.FinishSplashEvent;
import com.kwai.sogame.combus.launch.event.MainProcessInitEvent;
import com.kwai.sogame.combus.login.LoginActivity;
import com.kwai.sogame.combus.login.LoginProfileFragment;
import com.kwai.sogame.combus.login.LoginSNSFragment;
import com.kwai.sogame.combus.logoff.event.LogoffingStillHasAccountInfoEvent;
import com.kwai.sogame.combus.promotion.event.PromotionsChangeEvent;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.RelationChangeEvent;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.capture.CaptureActivity;
import com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity;
import com.kwai.sogame.combus.relation.follow.presenter.FollowListPresenter;
import com.kwai.sogame.combus.relation.friend.activity.BlackListActivity;
import com.kwai.sogame.combus.relation.friend.activity.FriendsActivity;
import com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity;
import com.kwai.sogame.combus.relation.friend.activity.WechatQQFansActivity;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.relation.friendrquest.event.CipherRedChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.KwaiFriendNoticeChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent;
import com.kwai.sogame.combus.relation.localcontact.activity.ContactsActivity;
import com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent;
import com.kwai.sogame.combus.relation.profile.achievement.UserAchievementRankActivity;
import com.kwai.sogame.combus.relation.profile.achievement.UserAchievementRankAdapter;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.event.OnLineStatusChangeEvent;
import com.kwai.sogame.combus.relation.profile.event.ProfileCoreAsyncRequireCompleteEvent;
import com.kwai.sogame.combus.relation.profile.presenter.ProfileEditPresenter;
import com.kwai.sogame.combus.setting.activity.AccountBindActivity;
import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;
import com.kwai.sogame.combus.setting.activity.SettingActivity;
import com.kwai.sogame.combus.share.event.GameSharePushEvent;
import com.kwai.sogame.combus.statistics.AzerothManager;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.combus.ui.PhotoAlbumActivity;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.gif.view.GifCollectPickerView;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent;
import com.kwai.sogame.combus.videoprocess.VideoProcessManger;
import com.kwai.sogame.combus.videoprocess.event.ForceRmMagicEmojiEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadProgressChangeEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;
import com.kwai.sogame.combus.videoprocess.event.VideoClipFinishEvent;
import com.kwai.sogame.combus.videoprocess.event.VideoRecordFinishEvent;
import com.kwai.sogame.combus.videoprocess.mgr.FaceppModelResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.mgr.FilterResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.presenter.FilterResourcePresenter;
import com.kwai.sogame.combus.videoprocess.presenter.MagicFacePresenter;
import com.kwai.sogame.combus.videoprocess.presenter.MagicFaceResourcePresenter;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.data.chatroom.UserInRoomChangeEvent;
import com.kwai.sogame.subbus.avatarframe.AvatarFrameManager;
import com.kwai.sogame.subbus.avatarframe.event.AvatarFrameBadgeEvent;
import com.kwai.sogame.subbus.chat.ChatManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.ComposeMessageFragment;
import com.kwai.sogame.subbus.chat.ConversationFragment;
import com.kwai.sogame.subbus.chat.HalfScreenConversationActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.GameFavoriteBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.GiftBubbleChildView;
import com.kwai.sogame.subbus.chat.event.CancelMessageEvent;
import com.kwai.sogame.subbus.chat.event.ChatPeerInputStatusChangeEvent;
import com.kwai.sogame.subbus.chat.event.ComposeImageLoadEvent;
import com.kwai.sogame.subbus.chat.event.FeedItemChatEvent;
import com.kwai.sogame.subbus.chat.event.HSChatActivityCloseEvent;
import com.kwai.sogame.subbus.chat.event.HideComponetEvent;
import com.kwai.sogame.subbus.chat.event.LocalNoticeInsertEvent;
import com.kwai.sogame.subbus.chat.event.MarkTempChatRoomAudioMsgAsReadEvent;
import com.kwai.sogame.subbus.chat.event.MutiGameRoomMessageChangeEvent;
import com.kwai.sogame.subbus.chat.event.RefreshConversationEvent;
import com.kwai.sogame.subbus.chat.event.SessionExpireDeleteEvent;
import com.kwai.sogame.subbus.chat.event.ShowInvisibleNotifyMsgEvent;
import com.kwai.sogame.subbus.chat.event.TempChatRoomLeaveEvent;
import com.kwai.sogame.subbus.chat.presenter.TravelMessagePresenter;
import com.kwai.sogame.subbus.chat.view.ChatGiftPanel;
import com.kwai.sogame.subbus.chat.view.ComposeImagePickerView;
import com.kwai.sogame.subbus.chat.view.ComposeMessageView;
import com.kwai.sogame.subbus.chat.view.GameListPannel;
import com.kwai.sogame.subbus.chat.view.GameRecyclerView;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomDestroyedEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameResetCountDownEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameResultEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomJoinFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomQuickMatchFailEvent;
import com.kwai.sogame.subbus.chatroom.fragment.ChatRoomBackgroundFragment;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGameResultFragment;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity;
import com.kwai.sogame.subbus.chatroom.presenter.ChatRoomPresenter;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomGiftPanel;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.daily.event.DailyActivityBadgeEvent;
import com.kwai.sogame.subbus.daily.event.DailyConfigUpdateEvent;
import com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent;
import com.kwai.sogame.subbus.daily.event.DailyTipDismissEvent;
import com.kwai.sogame.subbus.daily.event.DailyTipUpdateEvent;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.FilterSettingActivity;
import com.kwai.sogame.subbus.diandian.event.AlbumUpdateEvent;
import com.kwai.sogame.subbus.diandian.event.SummaryEvent;
import com.kwai.sogame.subbus.diandian.presenter.DraggablePresenterImpl;
import com.kwai.sogame.subbus.diandian.presenter.MyCardPresenter;
import com.kwai.sogame.subbus.feed.AudioPreviewFragment;
import com.kwai.sogame.subbus.feed.FeedAdapter;
import com.kwai.sogame.subbus.feed.FeedDetailActivity;
import com.kwai.sogame.subbus.feed.KtvSongAggregatedActivity;
import com.kwai.sogame.subbus.feed.NoveltyActivity;
import com.kwai.sogame.subbus.feed.NoveltyFragment;
import com.kwai.sogame.subbus.feed.SquareActivity;
import com.kwai.sogame.subbus.feed.SquareFeedFragment;
import com.kwai.sogame.subbus.feed.SquareFragment;
import com.kwai.sogame.subbus.feed.UserFeedActivity;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.event.FeedCountChangeEvent;
import com.kwai.sogame.subbus.feed.event.FeedDeleteEvent;
import com.kwai.sogame.subbus.feed.event.FeedFailEvent;
import com.kwai.sogame.subbus.feed.event.FeedFollowedEvent;
import com.kwai.sogame.subbus.feed.event.FeedFollowedUnreadCntEvent;
import com.kwai.sogame.subbus.feed.event.HeadSetChangeEvent;
import com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent;
import com.kwai.sogame.subbus.feed.event.TipRemoveEvent;
import com.kwai.sogame.subbus.feed.ktv.KtvMusicActivity;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ktv.SongSearchFragment;
import com.kwai.sogame.subbus.feed.ktv.SongSelectFragment;
import com.kwai.sogame.subbus.feed.ktv.event.HideKeyBoardEvent;
import com.kwai.sogame.subbus.feed.ktv.event.MySongDBInsertEvent;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvMvRecordFragment;
import com.kwai.sogame.subbus.feed.ktv.frag.KtvSongRecordFragment;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvBaseRecordPresenter;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.manager.FeedFoundentalInternalManager;
import com.kwai.sogame.subbus.feed.manager.FeedPublishInternalManager;
import com.kwai.sogame.subbus.feed.publish.AlbumSelectActivity;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.kwai.sogame.subbus.feed.publish.GalleryWallActivity;
import com.kwai.sogame.subbus.feed.publish.event.FeedAbandonVideoEvent;
import com.kwai.sogame.subbus.feed.publish.event.FeedPublishCompleteEvent;
import com.kwai.sogame.subbus.feed.publish.event.FeedPublishFailEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaPreviewOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent;
import com.kwai.sogame.subbus.feed.ui.CommonFeedView;
import com.kwai.sogame.subbus.feed.ui.TipViewHelper;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.adapter.GameTopRankAdapter;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameDownloadProgressChangeEvent;
import com.kwai.sogame.subbus.game.event.GameDownloadStatusChangeEvent;
import com.kwai.sogame.subbus.game.event.GameDynamicTipUpdateEvent;
import com.kwai.sogame.subbus.game.event.GameEngineChangeEvent;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameInfoObtainEvent;
import com.kwai.sogame.subbus.game.event.GameInviteAcceptEvent;
import com.kwai.sogame.subbus.game.event.GameInviteCancelBySelfEvent;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.event.GameInvitePushEvent;
import com.kwai.sogame.subbus.game.event.GameInviteTimeOutBySelfEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadSucEvent;
import com.kwai.sogame.subbus.game.event.GameResultShowEvent;
import com.kwai.sogame.subbus.game.event.GameResultSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.GameSkinBadgeEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.GameTitleBadgeEvent;
import com.kwai.sogame.subbus.game.event.GameUserFilterChangeEvent;
import com.kwai.sogame.subbus.game.event.H5GameQuitEvent;
import com.kwai.sogame.subbus.game.event.MultiAcceptEvent;
import com.kwai.sogame.subbus.game.event.MultiEmojiEvent;
import com.kwai.sogame.subbus.game.event.MultiHeartBeatEvent;
import com.kwai.sogame.subbus.game.event.MultiRoomChangeEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.fragment.BGameHomeFragment;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.presenter.GameListPresenter;
import com.kwai.sogame.subbus.game.presenter.GameMatchUserPresenter;
import com.kwai.sogame.subbus.game.presenter.GameMatchingPresenter;
import com.kwai.sogame.subbus.game.presenter.GameResultPresenter;
import com.kwai.sogame.subbus.game.presenter.GameUserPresenter;
import com.kwai.sogame.subbus.game.skin.event.UseSkinSuccEvent;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinInfoFragment;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment;
import com.kwai.sogame.subbus.game.ui.GameEngineLoadingActivity;
import com.kwai.sogame.subbus.game.ui.GameHomeFragment;
import com.kwai.sogame.subbus.game.ui.GamePreviewActivity;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.game.ui.GameTop10Activity;
import com.kwai.sogame.subbus.game.ui.GameTopRankActivity;
import com.kwai.sogame.subbus.game.ui.webviewproxy.X5WebView;
import com.kwai.sogame.subbus.gift.adapter.GiftPanelItemAdapter;
import com.kwai.sogame.subbus.gift.event.GiftAsyncRequireCompleteEvent;
import com.kwai.sogame.subbus.gift.event.GiftBalanceChangeEvent;
import com.kwai.sogame.subbus.gift.event.GiftChatPushEvent;
import com.kwai.sogame.subbus.gift.event.GiveGiftChatRoomLocalSuccEvent;
import com.kwai.sogame.subbus.glory.GloryManager;
import com.kwai.sogame.subbus.glory.activity.MyGloryActivity;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.glory.activity.UserGloryInCategoryPageActivity;
import com.kwai.sogame.subbus.glory.event.GloryAllPickedEvent;
import com.kwai.sogame.subbus.glory.event.GloryBadgeEvent;
import com.kwai.sogame.subbus.glory.event.GloryMedalStatusChangeEvent;
import com.kwai.sogame.subbus.glory.event.GloryPickAwardEvent;
import com.kwai.sogame.subbus.glory.fragment.UserGloryCategoryPageFragment;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.event.KsReachBindEvent;
import com.kwai.sogame.subbus.kssync.event.KsSyncStateEvent;
import com.kwai.sogame.subbus.kssync.event.KsSyncSwitchChangeEvent;
import com.kwai.sogame.subbus.kssync.event.KwaiSyncFinishEvent;
import com.kwai.sogame.subbus.kssync.event.KwaiSyncNumbEvent;
import com.kwai.sogame.subbus.kssync.event.KwaiSyncSuccessEvent;
import com.kwai.sogame.subbus.linkmic.event.MultiGameRoomQuitEvent;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.SdkSpeakStatusChangeEvent;
import com.kwai.sogame.subbus.linkmic.mgr.stream.KsLiveStreamPlayer;
import com.kwai.sogame.subbus.loadimage.LoadingImageBadgeEvent;
import com.kwai.sogame.subbus.loadimage.LoadingImageManager;
import com.kwai.sogame.subbus.mall.MallActivity;
import com.kwai.sogame.subbus.mall.events.MallCoinUpdateEvent;
import com.kwai.sogame.subbus.mall.events.MallLuckyBoxRewardEvent;
import com.kwai.sogame.subbus.mall.events.MallProductOperationSuccEvent;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity;
import com.kwai.sogame.subbus.multigame.base.InputOverEvent;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGameAnswerFragment;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGameResultFragment;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity;
import com.kwai.sogame.subbus.multigame.drawgame.event.DrawPushEvent;
import com.kwai.sogame.subbus.multigame.drawgame.event.GiftPushEvent;
import com.kwai.sogame.subbus.multigame.drawgame.event.UserInfoPushEvent;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;
import com.kwai.sogame.subbus.multigame.whospy.event.KeyboradAndProfileHideEvent;
import com.kwai.sogame.subbus.multigame.whospy.event.WhoSpyDescribePushEvent;
import com.kwai.sogame.subbus.multigame.whospy.event.WhoSpyGuessPushEvent;
import com.kwai.sogame.subbus.multigame.whospy.event.WhoSpySetReadyStatusEvent;
import com.kwai.sogame.subbus.multigame.whospy.event.WhoSpyVotePushEvent;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyResultFragment;
import com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyRuleFragment;
import com.kwai.sogame.subbus.notification.event.NotificationStatusEvent;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.event.BaseBalanceChangeEvent;
import com.kwai.sogame.subbus.payment.event.ChargeStatusEvent;
import com.kwai.sogame.subbus.payment.event.LocalPaymentSuccEvent;
import com.kwai.sogame.subbus.payment.event.OrderStatusEvent;
import com.kwai.sogame.subbus.payment.event.PayConfigEvent;
import com.kwai.sogame.subbus.payment.event.PaymentInitCompleteEvent;
import com.kwai.sogame.subbus.payment.event.PaymentLackCoinEvent;
import com.kwai.sogame.subbus.payment.event.Amount;
import com.kwai.sogame.subbus.payment.event.AmountHolder;
import com.kwai.sogame.subbus.payment.event.ThirdPayCashEvent;
import com.kwai.sogame.subbus.payment.event.ThirdPayCashFinishEvent;
import com.kwai.sogame.subbus.payment.ui.PayActivity;
import com.kwai.sogame.subbus.payment.vip.VipPayActivity;
import com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewActivity;
import com.kwai.sogame.subbus.payment.vip.event.VipAgreementStatusEvent;
import com.kwai.sogame.subbus.payment.vip.event.VipSuccEvent;
import com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.PlayStationProxy;
import com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAppPushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameClearPushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetLocalConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetMicStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetUnreadMsgCountEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetVoicePowerEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGotoNotificationSettingEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHideNativeCloseBtnEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHideNavigationBarEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIsAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLogEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNativeNetworkEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetChatRoomMsgEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetOnlookersListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUnreadMsgCountEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePauseEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePlayEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameResumeEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSendPacketEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetCloseImageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetDownLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetDynamicTipsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetMicStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetupLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShareEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowConversationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowConversationListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileReqEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowVIPPayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartPlayAdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartVibrateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopAllPlayEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSwitchLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUpdateRoomIdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.kwai.sogame.subbus.playstation.event.ReceiveNativeNetworkDataEvent;
import com.kwai.sogame.subbus.playstation.facemagic.event.OnCameraOpenFailedEvent;
import com.kwai.sogame.subbus.playstation.facemagic.event.OnCameraOpenedEvent;
import com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity;
import com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDancePresenter;
import com.kwai.sogame.subbus.playstation.facemagic.posedance.PoseDanceActivity;
import com.kwai.sogame.subbus.playstation.facemagic.posedance.PoseDancePresenter;
import com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity;
import com.kwai.sogame.subbus.playstation.h5.X5WebviewInitEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationServerBinder;
import com.kwai.sogame.subbus.playstation.mgr.PlayEffectImpl;
import com.kwai.sogame.subbus.travel.event.GetProvinceEvent;
import com.kwai.sogame.subbus.travel.event.TravelAudioRecordedEvent;
import com.kwai.sogame.subbus.travel.event.TravelInputTextFinishEvent;
import com.kwai.sogame.subbus.travel.event.TravelPhotoChoseEvent;
import com.kwai.sogame.subbus.travel.event.TravelPhotoDeleteEvent;
import com.kwai.sogame.subbus.travel.ui.MyTravelActivity;
import com.kwai.sogame.subbus.travel.ui.TravelAlbumActivity;
import com.kwai.sogame.subbus.travel.ui.TravelMapActivity;
import com.kwai.sogame.subbus.webview.event.WebViewAdEvent;
import com.kwai.sogame.subbus.webview.event.WebViewAutoRenewEvent;
import com.kwai.sogame.subbus.webview.event.WebViewCloseEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetCookieEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetFreeFlowBasicResultEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetFreeFlowStatusEvent;
import com.kwai.sogame.subbus.webview.event.WebViewGetMyInfoEvent;
import com.kwai.sogame.subbus.webview.event.WebViewShareTypeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex, so an instance can be handed to an EventBus
 * builder, and only buses built with it consult it. Instances hold no state of their own and all
 * read the one static map, so it makes no difference which instance a bus receives. Registering
 * objects is still done elsewhere, and the table only describes how a class's handlers are wired
 * once an object of that class registers.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Maps each subscriber class to the description of its handlers. Entries are only ever added,
     * never removed or replaced after class initialisation, and the map is not exposed outside
     * this class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must run before the first putIndex call, because putIndex writes straight into this map.
        // If it were moved below any putIndex call, the static initialiser would hit a null map
        // and the class would fail to initialise.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo names the subscriber class, sets the library's
        // shouldCheckSuperclass flag to true, and lists one SubscriberMethodInfo per handler. A
        // SubscriberMethodInfo gives the method name, the event class, the thread mode, and
        // optionally a priority and a sticky flag. The three-argument form used here means
        // priority 0 and not sticky. At registration the library looks each name up with
        // getDeclaredMethod on this exact class, using the event class as the parameter type. So
        // GameTopRankActivity must itself declare onEvent(ProfileEvent) and
        // onEvent(FollowMapHolder), and the two overloads are told apart only by parameter type.
        putIndex(new SimpleSubscriberInfo(GameTopRankActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));


        // MAIN delivery means the Android main thread. A post made on a worker thread is queued to
        // the main looper and handled later. A post made on the main thread calls this handler at
        // once, before post returns to the caller.
        putIndex(new SimpleSubscriberInfo(ComposeMessageActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.HideComposeMessageFragmentEvent.class, ThreadMode.MAIN),
        }));

        // GloryMedalStatusChangeEvent also reaches MyGloryActivity. AdsFinishEvent also reaches
        // GameSkinListFragment, GameSkinInfoFragment and GameResultPresenter. All of these use the
        // main thread at priority 0, so for one post the bus runs them in the order their objects
        // registered, with no precedence between them.
        putIndex(new SimpleSubscriberInfo(UserGloryInCategoryPageActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GloryMedalStatusChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AdsFinishEvent.class, ThreadMode.MAIN),
        }));

        // Takes FollowMapHolder on the main thread, as GameTopRankActivity, ContactsActivity,
        // FollowListPresenter and several other screens do. FriendAddActivity is the only entry
        // that takes this type with POSTING instead.
        putIndex(new SimpleSubscriberInfo(WechatQQFansActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // Mixes modes within one class. ImagePreviewOkEvent is ASYNC, so its handler runs on a
        // thread from the library's pool and post returns without waiting for it. Example: a
        // preview posted on the main thread returns immediately, while this handler starts later
        // on another thread and can overlap the main-thread handlers for ProfileEvent and
        // AttachmentInfo. Any field those handlers share is therefore touched from two threads.
        putIndex(new SimpleSubscriberInfo(ProfileEditPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImagePreviewOkEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
        }));

        // AppPushClickEvent on the main thread at priority 0. PushManager, RelationManager,
        // GloryManager, ChatRoomManager and DiandianManager register the same type the same way.
        // One click post therefore runs every registered manager's handler one after another on
        // the main thread, in the order those managers registered.
        putIndex(new SimpleSubscriberInfo(ChatManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // Same single handler as ChatManager. The two entries are independent map keys, so
        // changing the delivery of one leaves the other as it is.
        putIndex(new SimpleSubscriberInfo(PushManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));





        // Five main-thread overloads. SeqMediaChooseOkEvent also reaches FeedPublishActivity and
        // ChatRoomBackgroundFragment, SeqMediaSelectedEvent also reaches FeedPublishActivity, and
        // AttachmentHolder also reaches FeedPublishActivity. With several of these screens
        // registered, one post updates each in turn on the main thread.
        putIndex(new SimpleSubscriberInfo(GalleryWallActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaPreviewOkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentHolder.class, ThreadMode.MAIN),
        }));

        // BACKGROUND delivery means a post made from the main thread goes to the library's single
        // background thread, which works through its queue in order. A post made from any other
        // thread runs the handler inline on that thread. KwaiLinkClientManager takes
        // AppLaunchAccountLoadInitCompletedEvent ASYNC, so its handler and this one can run at the
        // same time for one post.
        putIndex(new SimpleSubscriberInfo(SplashScreenAdsManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppLaunchAccountLoadInitCompletedEvent.class, ThreadMode.BACKGROUND),
        }));

        // ChallengeEvent on the main thread. PhoneNumBindActivity, LoginActivity and
        // TravelMapActivity take it the same way, so every one of them that is registered sees
        // each post.
        putIndex(new SimpleSubscriberInfo(MyTravelActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));


        // Five main-thread handlers. BindPhoneNumResultEvent reaches this screen on the main
        // thread, but AccountBindActivity takes it in the short form, which runs on the posting
        // thread. SyncStateEvent goes to KsSyncManager ASYNC, so the manager's handler may finish
        // before or after this screen's for the same post.
        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.state.KcardStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncFlagsEvent.class, ThreadMode.MAIN),
        }));

        // FilterResourceInternalMgr, FaceppModelResourceInternalMgr and
        // MagicFaceResourceInternalMgr take the two events of the app's download manager in the short
        // form. Their handlers run on whatever thread posts those events.
        putIndex(new SimpleSubscriberInfo(FilterResourceInternalMgr.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class),
        }));


        // Three main-thread handlers. ResourceDownloadStatusEvent also reaches MagicFacePresenter
        // and FilterResourcePresenter in the same way. ResourceDownloadProgressChangeEvent and
        // ForceRmMagicEmojiEvent have no other subscriber in the map.
        putIndex(new SimpleSubscriberInfo(MagicFaceResourcePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ResourceDownloadProgressChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ResourceDownloadStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ForceRmMagicEmojiEvent.class, ThreadMode.MAIN),
        }));


        // All but two handlers here are POSTING: each runs synchronously inside the poster's post
        // call, on the poster's thread, so a slow handler delays whoever posted. AdsSceneParams
        // and AdTypeParams are ASYNC and run on pool threads while post returns at once.
        // GamePushDataEvent is POSTING in every entry that lists it, including the short form used
        // by FaceDancePresenter and PoseDancePresenter. So no handler of that type is ever moved
        // to another thread.
        putIndex(new SimpleSubscriberInfo(PlayStationServerBinder.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushDataEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameEngineConfig.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameIdsEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsSceneParams.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdTypeParams.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnlookerChangeEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomKeyValueEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameRoomUpdateEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.UserRelation.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameVoiceResultEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.EmptyEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameTokenEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.ThirdPayCashFinishEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.event.MicEnabledState.class, ThreadMode.POSTING),
        }));



        // BGameHomeFragment has the same two main-thread entries. The lookup matches the exact
        // class, so the two lists are separate keys and editing one leaves the other unchanged.
        putIndex(new SimpleSubscriberInfo(GameHomeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent.class, ThreadMode.MAIN),
        }));

        // GiftInfoHolder and GiftCountData have no other subscriber in the map. Both are delivered
        // on the main thread, so posts made from worker threads are queued rather than run inline.
        putIndex(new SimpleSubscriberInfo(GiftPanelItemAdapter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.data2.GiftInfoHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.data2.GiftCountData.class, ThreadMode.MAIN),
        }));



        // Eight main-thread handlers, all at priority 0. For three of these types another entry
        // registers priority 10 on the same thread mode: GameExtraInternalMgr for
        // GameTitleBadgeEvent, GloryManager for UserGloryState, and AvatarFrameManager for
        // AvatarFrameEvent. The bus keeps each type's subscribers sorted by priority. Example: one
        // AvatarFrameEvent posted while both are registered runs AvatarFrameManager's handler to
        // completion first, and only then this activity's.
        putIndex(new SimpleSubscriberInfo(MyObtainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameTitleBadgeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.model.UserGloryState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.loadimage.LoadingImageBadgeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.event.GloryPickAwardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.events.MallLuckyBoxRewardEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.events.MallProductOperationSuccEvent.class, ThreadMode.MAIN),
        }));

        // GloryAllPickedEvent has this single subscriber in the map, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(UserGloryCategoryPageFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GloryAllPickedEvent.class, ThreadMode.MAIN),
        }));

        // ImagePreviewOkEvent is ASYNC here, as in ProfileEditPresenter and
        // TravelMessagePresenter. PhotoPickerActivity, NoveltyActivity and DraggablePresenterImpl
        // take it on the main thread, and CaptureActivity takes it in BACKGROUND. One post can
        // therefore run its handlers on three kinds of thread.
        putIndex(new SimpleSubscriberInfo(LoginProfileFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
        }));



        // TitleEvent is shared with LoginActivity, and ChallengeEvent with MyTravelActivity,
        // LoginActivity and TravelMapActivity. All of them use the main thread at priority 0.
        putIndex(new SimpleSubscriberInfo(PhoneNumBindActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.TitleEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form gives ChatRoomDrawGameEvent priority 0 and sticky true. When this
        // activity registers, the bus hands it the last ChatRoomDrawGameEvent sent with
        // postSticky, if the bus still holds one, without waiting for a new post. The two
        // push-info types are ordinary main-thread handlers. GiftPushInfo also reaches
        // DrawGameAnswerFragment, DrawGameResultFragment, DrawGuessActivity and
        // ChatDrawGameResultFragment.
        putIndex(new SimpleSubscriberInfo(ChatRoomDrawGuessActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGameEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. IntHolder and ChatRoomStringEvent are also taken by
        // NoveltyFragment. ChatRoomShowActivity takes ChatRoomStringEvent at priority 100, so for
        // the same post that activity's handler runs before this fragment's.
        putIndex(new SimpleSubscriberInfo(SquareFeedFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.PathEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.holder.IntHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
        }));

        // FriendChangeEvent and FollowMapHolder on the main thread. FriendAddActivity takes both
        // of these POSTING, and ProfileManager takes FriendChangeEvent in the short form. So one
        // post from a worker thread runs those handlers on that worker, while this activity's call
        // is queued to the main thread.
        putIndex(new SimpleSubscriberInfo(ContactsActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // AdsSceneParams runs on the main thread here but ASYNC in PlayStationServerBinder. For a
        // single post the two handlers may therefore run at the same time on different threads.
        putIndex(new SimpleSubscriberInfo(AdsShowActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsSceneParams.class, ThreadMode.MAIN),
        }));


        // Three main-thread handlers. GameChangeListDelta is POSTING in PlayStationServerBinder
        // and GameInfoListEvent is POSTING in ComposeMessageView; this view takes both on the main
        // thread instead.
        putIndex(new SimpleSubscriberInfo(GameFavoriteBubbleChildView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.MAIN),
        }));

        // VipAgreementStatusEvent has only this subscriber in the map, delivered on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(VipAutoRenewActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", VipAgreementStatusEvent.class, ThreadMode.MAIN),
        }));

        // Only GloryMedalStatusChangeEvent, shared with UserGloryInCategoryPageActivity at the
        // same priority and mode, so neither handler takes precedence over the other.
        putIndex(new SimpleSubscriberInfo(MyGloryActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GloryMedalStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. GameMatchSuccessEvent, GameUserFilterChangeEvent,
        // OnLineStatusChangeEvent and SessionExpireDeleteEvent appear in no other entry.
        // KwaiLinkStateChangeEvent is shared with many classes that use differing modes.
        putIndex(new SimpleSubscriberInfo(GameUserPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameMatchSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameUserFilterChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", OnLineStatusChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", SessionExpireDeleteEvent.class, ThreadMode.MAIN),
        }));

        // One main-thread handler for ResourceDownloadStatusEvent, registered in the same mode and
        // at the same priority as MagicFaceResourcePresenter and FilterResourcePresenter.
        putIndex(new SimpleSubscriberInfo(MagicFacePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ResourceDownloadStatusEvent.class, ThreadMode.MAIN),
        }));


        // Five main-thread handlers. GamePushCancelLoadEvent and PSGameShowUserProfileResEvent are
        // POSTING in PlayStationServerBinder. For one post from a worker thread, the binder's
        // handler runs on that worker while this activity's call waits in the main-thread queue.
        putIndex(new SimpleSubscriberInfo(FaceDanceActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.event.PreviewReadyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.event.CameraErrorEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));

        // TypedGameEvent is BACKGROUND at priority 9 here. GameFavoriteBubbleChildView,
        // GameRecyclerView, GameSkinListFragment, GameSkinInfoFragment and
        // GameEngineLoadingActivity take it on the main thread at priority 0. The bus walks its
        // priority-sorted list, so this handler is dispatched first. Posted from a worker, it runs
        // inline before the main-thread calls are even queued. Posted from the main thread, it
        // goes to the background queue.
        putIndex(new SimpleSubscriberInfo(GameResTimelyLoadingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.BACKGROUND, 9, false),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent.class, ThreadMode.MAIN),
        }));

        // Six main-thread handlers. KtvRecordFinishEvent also reaches KtvRecordActivity.
        // AttachmentHolder also reaches GalleryWallActivity. AttachmentInfo also reaches
        // ProfileEditPresenter and ChatRoomBackgroundFragment, all in the same mode.
        putIndex(new SimpleSubscriberInfo(FeedPublishActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));

        // ImageChooseOkEvent and ImageSelectedEvent are shared with PhotoPickerActivity, all on
        // the main thread. MediaItemListHolder is taken only here.
        putIndex(new SimpleSubscriberInfo(ComposeImagePickerView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImageChooseOkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImageSelectedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.event.MediaItemListHolder.class, ThreadMode.MAIN),
        }));


        // MyAccountStatusChangedEvent uses priority Integer.MAX_VALUE, the largest int, so this
        // handler sits at the head of the bus's list for that type. Being POSTING, it runs inline
        // inside post before AzerothManager's ASYNC handler is even queued. LoginSuccessEvent is
        // BACKGROUND. MainProcessInitEvent uses the two-argument form, which means POSTING,
        // priority 0 and not sticky.
        putIndex(new SimpleSubscriberInfo(SogameLaunchInitManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", MyAccountStatusChangedEvent.class, ThreadMode.POSTING, Integer.MAX_VALUE, false),
                new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEvent", MainProcessInitEvent.class),
        }));

        // ProfileCacheEvent on the main thread. GameTopRankAdapter, SquareFragment,
        // AudioPreviewFragment, CommonFeedView and FeedDetailActivity take it the same way, all at
        // priority 0.
        putIndex(new SimpleSubscriberInfo(GameTop10Activity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // Placeholder is BACKGROUND and Credit is POSTING. ChatGiftPanel and ChatRoomGiftPanel
        // take Credit on the main thread. A Credit post from a worker thread therefore runs this
        // manager's handler on the poster's thread, while the panels' calls are queued to the main
        // thread.
        putIndex(new SimpleSubscriberInfo(PaymentManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Placeholder.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Credit.class, ThreadMode.POSTING),
        }));


        // Entries for base classes take effect because the finder also queries this map for each
        // superclass of a registered object, after the object's own class. An object whose class
        // extends BaseActivity therefore gets these two main-thread handlers added to its own. The
        // methods must be declared on BaseActivity itself, since each name is resolved with
        // getDeclaredMethod on the class given here.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));

        // TravelUidEvent has this single subscriber, on the main thread.
        putIndex(new SimpleSubscriberInfo(TravelAlbumActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelUidEvent.class, ThreadMode.MAIN),
        }));


        // The broadest main-thread subscriber in the map. UpgradeInfoChangeEvent, AdsLoadEvent and
        // AdsCloseEvent are sticky, so on registering, the fragment immediately receives the last
        // postSticky value of each that the bus holds. FriendRequestRefreshEvent is the one
        // POSTING handler, so when posted from a worker it runs on that worker, off the main
        // thread. KickOffUiShowEvent is not sticky in any entry, so it reaches only subscribers
        // already registered when it is posted.
        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.account.event.MyProfileChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.state.KcardStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailyConfigUpdateEvent.class, ThreadMode.MAIN),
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


        // GiftPushInfo on the main thread, alongside DrawGameResultFragment,
        // ChatDrawGameResultFragment, DrawGuessActivity and ChatRoomDrawGuessActivity. All of them
        // are at priority 0 and run in registration order.
        putIndex(new SimpleSubscriberInfo(DrawGameAnswerFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // BlacklistChangeEvent is taken only here. RemarkChangeEvent also reaches
        // FriendAddActivity on the main thread and ProfileManager in the short POSTING form.
        putIndex(new SimpleSubscriberInfo(BlackListActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class, ThreadMode.MAIN),
        }));

        // A presenter, yet its FollowMapHolder handler is MAIN like the screens'. The handlers for
        // one post therefore run one at a time on the main thread and never overlap one another.
        putIndex(new SimpleSubscriberInfo(FollowListPresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // GiftPushInfo on the main thread, the same registration as DrawGameAnswerFragment.
        putIndex(new SimpleSubscriberInfo(DrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // Three travel ack types on the main thread, and ImagePreviewOkEvent ASYNC. The ASYNC
        // handler can still be running on a pool thread when a later ack handler starts on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(TravelMessagePresenter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelAckNameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelAckOnlyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImagePreviewOkEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelAckEvent.class, ThreadMode.MAIN),
        }));

        // Three modes in one list. FriendRequestChangeEvent is BACKGROUND, FriendChangeEvent and
        // FollowMapHolder are POSTING, and the rest are MAIN. Example: a FriendChangeEvent posted
        // from a network thread runs this handler on that network thread, while ContactsActivity,
        // FriendsActivity and KwaiFansActivity get it queued to the main thread.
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

        // KtvRecordEvent is a nested class of KtvBaseRecordPresenter and is named through its
        // outer class. KtvHeadsetStateEvent is shared with KtvMvRecordFragment. Both handlers here
        // run on the main thread.
        putIndex(new SimpleSubscriberInfo(KtvSongRecordFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.ktv.presenter.KtvBaseRecordPresenter.KtvRecordEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent.class, ThreadMode.MAIN),
        }));

        // TypedGameEvent and GameInfoListEvent on the main thread at priority 0.
        // GameResTimelyLoadingActivity's priority-9 handler for TypedGameEvent is dispatched ahead
        // of this one for the same post.
        putIndex(new SimpleSubscriberInfo(GameRecyclerView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.MAIN),
        }));

        // MatchPushEvent is taken only here. GamePushMatchUserSucEvent also reaches
        // GameMatchUserPresenter. All three handlers here run on the main thread.
        putIndex(new SimpleSubscriberInfo(Face2FaceMatchActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.face2face.MatchPushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent.class, ThreadMode.MAIN),
        }));



        // The same two main-thread handlers as BaseActivity, keyed on a different class. A
        // registered object receives whichever of the two base entries lies on its own superclass
        // chain.
        putIndex(new SimpleSubscriberInfo(BaseFragmentActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));

        // GifChooseOkEvent has this single main-thread subscriber in the map.
        putIndex(new SimpleSubscriberInfo(ChatRoomView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GifChooseOkEvent.class, ThreadMode.MAIN),
        }));


        // FollowMapHolder on the main thread, the same registration as the fans and contacts
        // screens.
        putIndex(new SimpleSubscriberInfo(UserAchievementRankActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // GamePushDataEvent uses the two-argument form, so it is POSTING at priority 0 and runs
        // inline on the posting thread. PSGameUserInfoResponseEvent is moved to the main thread.
        // PoseDancePresenter registers the same pair.
        putIndex(new SimpleSubscriberInfo(FaceDancePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GamePushDataEvent.class),
                new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));

        // ProfileCacheEvent on the main thread, shared with GameTop10Activity and the feed
        // screens, all at priority 0.
        putIndex(new SimpleSubscriberInfo(GameTopRankAdapter.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // Three of SquareFeedFragment's five main-thread types. PathEvent and DatabaseChangedEvent
        // are not taken here.
        putIndex(new SimpleSubscriberInfo(NoveltyFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.holder.IntHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
        }));

        // KtvHeadsetStateEvent only. Unlike KtvSongRecordFragment, this class has no
        // KtvRecordEvent handler.
        putIndex(new SimpleSubscriberInfo(KtvMvRecordFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent.class, ThreadMode.MAIN),
        }));

        // MessageEvent and TokenEvent are POSTING and run on the poster's thread inside post.
        // TextEvent and NameEvent are MAIN, so they are queued when posted from another thread. A
        // worker post of a token is therefore handled before a text event posted just after it
        // from the same worker.
        putIndex(new SimpleSubscriberInfo(AppealActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.MessageEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.TokenEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.TextEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.NameEvent.class, ThreadMode.MAIN),
        }));

        // GiftSnapshot has this single subscriber, on the main thread.
        putIndex(new SimpleSubscriberInfo(GiftBubbleChildView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.data2.GiftSnapshot.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. H5GameX5WebViewActivity and MyCocosActivity take
        // PSGameOnAdAvailableEvent ASYNC and PSGameAdsPlayEndEvent POSTING. This activity takes
        // both on the main thread.
        putIndex(new SimpleSubscriberInfo(JointOperationH5GameActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameTickEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));

        // Both badge types at priority 10 on the main thread. GameTitleBadgeEvent also goes to
        // MyObtainActivity at priority 0. Both calls land in the same main-thread queue in
        // priority order, so this manager's handler finishes before the activity's starts.
        // GameSkinBadgeEvent has no other subscriber.
        putIndex(new SimpleSubscriberInfo(GameExtraInternalMgr.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GameSkinBadgeEvent.class, ThreadMode.MAIN, 10, false),
                new SubscriberMethodInfo("onEvent", GameTitleBadgeEvent.class, ThreadMode.MAIN, 10, false),
        }));

        // The two ASYNC handlers run on pool threads and post returns at once.
        // ServerEnvironmentChangeEvent uses the short form and runs inline on the posting thread.
        // The ASYNC handlers may run in parallel with each other and with SplashScreenAdsManager's
        // BACKGROUND handler for the launch event.
        putIndex(new SimpleSubscriberInfo(KwaiLinkClientManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppLaunchAccountLoadInitCompletedEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", ServiceTokenChangedEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", ServerEnvironmentChangeEvent.class),
        }));





        // MallCoinUpdateEvent has this single main-thread subscriber.
        putIndex(new SimpleSubscriberInfo(MallActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", MallCoinUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Four nested FeedAudioEvent classes, named through their outer class, plus
        // ProfileCacheEvent and FeedRefreshEvent, all on the main thread.
        // AudioPreviewPageCloseEvent is taken only here. The other audio types also reach one or
        // more of AudioPreviewFragment, FeedAdapter, FeedDetailActivity and
        // KtvSongAggregatedActivity.
        putIndex(new SimpleSubscriberInfo(SquareFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPreviewPageCloseEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedRefreshEvent.class, ThreadMode.MAIN),
        }));

        // Short form, so BindPhoneNumResultEvent runs on the posting thread here, whereas
        // SettingActivity gets it on the main thread. When posted from a worker, this handler runs
        // on that worker.
        putIndex(new SimpleSubscriberInfo(AccountBindActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", BindPhoneNumResultEvent.class),
        }));

        // GameSoundVolumeChangeEvent in the two-argument form: POSTING, priority 0, not sticky.
        // This is the only subscriber of that type in the map.
        putIndex(new SimpleSubscriberInfo(PlayEffectImpl.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GameSoundVolumeChangeEvent.class),
        }));


        // The two draw-game push types shared with ChatRoomDrawGuessActivity, without that
        // activity's sticky ChatRoomDrawGameEvent. ProfileListEvent, from the app.core package, is
        // named by no other entry.
        putIndex(new SimpleSubscriberInfo(DrawGuessActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", app.core.ProfileListEvent.class, ThreadMode.MAIN),
        }));

        // StatusEvent on the main thread, the only subscriber of that type.
        putIndex(new SimpleSubscriberInfo(HalfScreenConversationActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.StatusEvent.class, ThreadMode.MAIN),
        }));

        // The same two main-thread handlers as GameHomeFragment, under its own key.
        putIndex(new SimpleSubscriberInfo(BGameHomeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent.class, ThreadMode.MAIN),
        }));

        // Mixed delivery. Many handlers are POSTING and run inside the poster's call on its
        // thread, and most of the rest are MAIN. PSGameOnAdAvailableEvent is the only ASYNC one.
        // MyCocosActivity registers a similar list. The differences include GameListChangeEvent,
        // which is POSTING here and MAIN there, and H5GameHolder and PSGameMicStateEvent, which
        // are taken here but not there.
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

        // Five model types, each taken by no other entry, all on the main thread at priority 0.
        putIndex(new SimpleSubscriberInfo(WhoSpyActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.base.TextCountPair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.GameInfo2.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.RoomInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.WordInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.ModelPlaceholder.class, ThreadMode.MAIN),
        }));


        // Mirrors FaceDancePresenter: GamePushDataEvent runs inline on the posting thread, and
        // PSGameUserInfoResponseEvent runs on the main thread.
        putIndex(new SimpleSubscriberInfo(PoseDancePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GamePushDataEvent.class),
                new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));

        // EmptyEvent is ASYNC here, POSTING in PlayStationServerBinder, and MAIN in MainFragment
        // and BMainFragment. A single EmptyEvent post can therefore fan out to a pool thread, the
        // poster's thread and the main thread at once.
        putIndex(new SimpleSubscriberInfo(IconBadgerManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.EmptyEvent.class, ThreadMode.ASYNC),
        }));

        // Lists progress before record, as FilterResourceInternalMgr does, while
        // MagicFaceResourceInternalMgr lists them the other way round. That order changes nothing,
        // since each overload is matched by its parameter type and delivery order comes from
        // priority and registration.
        putIndex(new SimpleSubscriberInfo(FaceppModelResourceInternalMgr.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class),
        }));

        // FollowMapHolder and FriendChangeEvent on the main thread, the same pair the fans and
        // contacts screens take.
        putIndex(new SimpleSubscriberInfo(WhoSpyResultFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
        }));

        // Four payment types on the main thread, the same list as ChatGiftPanel. Credit is POSTING
        // in PaymentManager. For a Credit post from a worker, the manager handles it on that
        // worker while these panels are queued to the main thread.
        putIndex(new SimpleSubscriberInfo(ChatRoomGiftPanel.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountPair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Credit.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Debit.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Toggle.class, ThreadMode.MAIN),
        }));

        // PSGameStartEvent in the short form, so it runs on the posting thread. No other entry
        // takes this type.
        putIndex(new SimpleSubscriberInfo(PlayStationManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PSGameStartEvent.class),
        }));


        // Overlaps MainFragment without matching it. It lacks, among others, the KcardStateEvent,
        // daily config and AdsCloseEvent handlers. It adds KcardSettingRedPointDismissEvent,
        // DailySignResultEvent, KwaiSyncNumbEvent and KsSyncStateEvent. UpgradeInfoChangeEvent and
        // AdsLoadEvent are sticky here too, so a fragment registered after the last postSticky of
        // either still gets it at once. FriendRequestRefreshEvent is POSTING, as in MainFragment.
        putIndex(new SimpleSubscriberInfo(BMainFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.account.event.MyProfileChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.event.KcardSettingRedPointDismissEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailySignResultEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedPositionEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.EmptyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestRefreshEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.share.event.GameSharePushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.UserIdFlagEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.UserIdStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.model.UserGloryState.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.KwaiSyncNumbEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.KsSyncStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent.class, ThreadMode.MAIN),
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
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.MAIN),
        }));

        // FriendChangeEvent on the main thread. OnlineStatusEvent is main-thread here but ASYNC in
        // ChatRoomManager, so that manager's handler can overlap this one.
        putIndex(new SimpleSubscriberInfo(FriendsActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent.class, ThreadMode.MAIN),
        }));

        // The same four payment types as ChatRoomGiftPanel. AmountPair, Debit and Toggle have no
        // subscriber beyond these two panels.
        putIndex(new SimpleSubscriberInfo(ChatGiftPanel.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountPair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Credit.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Debit.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Toggle.class, ThreadMode.MAIN),
        }));

        // Four modes in one list. ChatMessageDatabaseChangedEvent, ChatMessageEvent and
        // TargetSeqPair are BACKGROUND; posted from the main thread they share the library's one
        // background thread and run in post order. SeqHolder is ASYNC and has no such ordering.
        // The POSTING handlers run inside post. GameInfoListEvent is POSTING here but MAIN in
        // GameRecyclerView and GameFavoriteBubbleChildView.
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

        // LoadingImageBadgeEvent on the main thread at priority 0, the same as MyObtainActivity.
        // Unlike the badge managers at priority 10, this one has no precedence over that screen.
        putIndex(new SimpleSubscriberInfo(LoadingImageManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", LoadingImageBadgeEvent.class, ThreadMode.MAIN),
        }));

        // KwaiLinkStateChangeEvent is ASYNC, so this activity's handler runs on a pool thread
        // rather than the main thread, and post does not wait for it.
        putIndex(new SimpleSubscriberInfo(FilterSettingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        // Four image-selection types on the main thread. LocalMediaBucketItemSelectedEvent is
        // shared with GalleryWallActivity. The choose and select types are shared with
        // ComposeImagePickerView.
        putIndex(new SimpleSubscriberInfo(PhotoPickerActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ImageSelectedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers, plus GameExposureEvent in the short form, which runs inline
        // on whatever thread posts it. PSGameWillLeaveEvent, GameCenterListChangeEvent,
        // GameLevelChangeEvent and GameDownloadProgressChangeEvent appear in no other entry.
        putIndex(new SimpleSubscriberInfo(GameListPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GameListChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameDownloadProgressChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", PSGameWillLeaveEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameCenterListChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameExposureEvent.class),
                new SubscriberMethodInfo("onEvent", GameLevelChangeEvent.class, ThreadMode.MAIN),
        }));

        // ChatRoomStringEvent and LockStatusEvent on the main thread at priority 0.
        // ChatRoomShowActivity takes ChatRoomStringEvent at priority 100, so its handler runs
        // before this view's for the same post.
        putIndex(new SimpleSubscriberInfo(ChatRoomFloatWindowView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
        }));

        // UserGuideEvent has this single main-thread subscriber.
        putIndex(new SimpleSubscriberInfo(UserGuideView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserGuideEvent.class, ThreadMode.MAIN),
        }));

        // FeedPublishCompleteEvent and FeedDeleteEvent in the two-argument form, so both are
        // POSTING at priority 0. Each runs inside the poster's post call, and neither type has
        // another subscriber in the map.
        putIndex(new SimpleSubscriberInfo(FeedFoundentalInternalManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FeedPublishCompleteEvent.class),
                new SubscriberMethodInfo("onEvent", FeedDeleteEvent.class),
        }));


        // AvatarFrameEvent at priority 10 on the main thread, above the priority-0 handlers of
        // MyObtainActivity, MainFragment and BMainFragment. Example: for a post from a worker,
        // every registered call is queued to the main thread in priority order, so this manager's
        // handler runs before any of those screens'.
        putIndex(new SimpleSubscriberInfo(AvatarFrameManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent.class, ThreadMode.MAIN, 10, false),
        }));


        // DownloadRecordWrapper is POSTING and the rest run on the main thread. Unlike
        // KtvSongAggregatedActivity and SongSearchFragment, this class has no
        // DownloadProgressEvent handler.
        putIndex(new SimpleSubscriberInfo(AudioPreviewFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));


        // FinishActivityEvent on the main thread, the same type that BaseActivity,
        // BaseFragmentActivity and LoginActivity take.
        putIndex(new SimpleSubscriberInfo(LoginSNSFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
        }));

        // DatabaseChangedEvent on the main thread, as SquareFeedFragment, AudioPreviewFragment,
        // FeedAdapter and FeedDetailActivity also take it. One database change post thus runs each
        // registered handler in turn on the main thread.
        putIndex(new SimpleSubscriberInfo(FeedAudioInternalManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", DatabaseChangedEvent.class, ThreadMode.MAIN),
        }));

        // ProfileEvent and AppPushClickEvent on the main thread at priority 0, the same delivery
        // the screens and the other managers use for these types.
        putIndex(new SimpleSubscriberInfo(RelationManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // ImagePreviewOkEvent in BACKGROUND mode, the only entry using that mode for this type.
        // Posted from the main thread, it runs on the library's single background thread. Posted
        // from a worker, it runs inline on that worker.
        putIndex(new SimpleSubscriberInfo(CaptureActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.BACKGROUND),
        }));


        // KtvRecordFinishEvent on the main thread, shared with FeedPublishActivity.
        putIndex(new SimpleSubscriberInfo(KtvRecordActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));


        // ImagePreviewOkEvent on the main thread, in the same mode as PhotoPickerActivity and
        // DraggablePresenterImpl.
        putIndex(new SimpleSubscriberInfo(NoveltyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));


        // ProfileCacheEvent on the main thread. For a view class, this entry matters only once an
        // instance registers on the bus, since the map itself registers nothing.
        putIndex(new SimpleSubscriberInfo(CommonFeedView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // KwaiLinkStateChangeEvent and TempChatRoomLeaveEvent on the main thread.
        // GameResultPresenter also takes TempChatRoomLeaveEvent on the main thread at priority 0.
        putIndex(new SimpleSubscriberInfo(LinkMicStatusInternalMgr.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TempChatRoomLeaveEvent.class, ThreadMode.MAIN),
        }));


        // GameDownloadStatusChangeEvent is BACKGROUND at priority 10 and has no other subscriber
        // in the map. Its priority therefore only comes into play if another class adds a handler
        // for this type at a lower priority.
        putIndex(new SimpleSubscriberInfo(GameListInternalMgr.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GameDownloadStatusChangeEvent.class, ThreadMode.BACKGROUND, 10, false),
        }));

        // VideoRecordFinishEvent and ImagePreviewOkEvent on the main thread.
        // VideoRecordFinishEvent has no other subscriber.
        putIndex(new SimpleSubscriberInfo(DraggablePresenterImpl.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", VideoRecordFinishEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        // All three types use the two-argument form, which means POSTING. FriendChangeEvent,
        // RemarkChangeEvent and MyProfileChangeEvent therefore run inline on the poster's thread
        // here. The screens that take them use the main thread, and KsSyncManager takes
        // MyProfileChangeEvent ASYNC.
        putIndex(new SimpleSubscriberInfo(ProfileManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class),
                new SubscriberMethodInfo("onEvent", FriendChangeEvent.class),
                new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class),
        }));

        // SyncResultEvent on the main thread and the other five ASYNC. ASYNC handlers run on pool
        // threads and may run concurrently. Two SyncStateEvent posts made in quick succession can
        // therefore be handled here out of order.
        putIndex(new SimpleSubscriberInfo(KsSyncManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncResultEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.account.event.MyProfileChangeEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncTimeEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncTimeInfo.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncStateEvent.class, ThreadMode.ASYNC),
        }));

        // A list close to H5GameX5WebViewActivity's: mostly POSTING and MAIN, with ASYNC only for
        // PSGameOnAdAvailableEvent. It also takes PSGameMicOpenStatusChangeEvent,
        // GameEngineChangeEvent and PSGameGetVoicePowerEvent, which H5GameX5WebViewActivity does
        // not. GameListChangeEvent runs on the main thread here.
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


        // NetworkConnectChangeEvent on the main thread, the only subscriber of that type.
        putIndex(new SimpleSubscriberInfo(KsLiveStreamPlayer.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", NetworkConnectChangeEvent.class, ThreadMode.MAIN),
        }));

        // SplashScreenAdLoadedEvent on the main thread and not sticky. A load event posted before
        // this fragment registers is not replayed to it.
        putIndex(new SimpleSubscriberInfo(SplashAdFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.SplashScreenAdLoadedEvent.class, ThreadMode.MAIN),
        }));

        // ClientConfigUpdateEvent is BACKGROUND. KwaiLinkStateChangeEvent uses the short form, so
        // among that type's many subscribers this one runs on the posting thread, as the POSTING
        // handlers in PlayStationServerBinder, H5GameX5WebViewActivity and MyCocosActivity do.
        putIndex(new SimpleSubscriberInfo(FeedPublishInternalManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ClientConfigUpdateEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class),
        }));

        // Two audio state types and DatabaseChangedEvent on the main thread. The nested audio
        // classes are named through the imported FeedAudioEvent outer class and are the same
        // classes SquareFragment names in full.
        putIndex(new SimpleSubscriberInfo(FeedAdapter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", DatabaseChangedEvent.class, ThreadMode.MAIN),
        }));

        // RoundInfo has this single main-thread subscriber.
        putIndex(new SimpleSubscriberInfo(WhoSpyRuleFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.RoundInfo.class, ThreadMode.MAIN),
        }));

        // The order of entries inside the array does not affect delivery. Across subscribers of a
        // type, the bus orders calls by priority first and then by the order in which objects
        // registered.
        putIndex(new SimpleSubscriberInfo(MagicFaceResourceInternalMgr.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class),
        }));

        // Both handlers are ASYNC, so each post starts a pool-thread call and post returns without
        // waiting. KcardNotifyDlgNevermoreShowEvent has no other subscriber.
        putIndex(new SimpleSubscriberInfo(KcardManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", KcardNotifyDlgNevermoreShowEvent.class, ThreadMode.ASYNC),
        }));

        // GifListEvent has this single main-thread subscriber.
        putIndex(new SimpleSubscriberInfo(GifCollectPickerView.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.GifListEvent.class, ThreadMode.MAIN),
        }));



        // ChatRoomStringEvent uses priority 100 and sticky true. When this activity registers, the
        // bus delivers the last ChatRoomStringEvent sent with postSticky, if it holds one. For new
        // posts it comes before SquareFeedFragment, NoveltyFragment, ChatRoomFloatWindowView and
        // BaseChatMultiGameAcitivity, which all take the type on the main thread at priority 0.
        // Those four are not sticky, so a held sticky value reaches only this activity.
        putIndex(new SimpleSubscriberInfo(ChatRoomShowActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN, 100, true),
        }));

        // Three match-user push types on the main thread and KwaiLinkStateChangeEvent ASYNC. The
        // link handler can therefore be running on a pool thread while a push handler executes on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(GameMatchUserPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GamePushMatchUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GamePushMatchUserSkipEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GamePushMatchUserSucEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        // Because the finder queries each superclass of a registering object, this entry also
        // applies to any registered subclass, provided the handlers are declared on this class.
        // ChatRoomKeyValueEvent is the one POSTING type here, as it is in PlayStationServerBinder.
        // The rest run on the main thread.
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


        // AdsFinishEvent, TypedGameEvent and MallUpdateEvent on the main thread. MallUpdateEvent
        // has no other subscriber. The first two are shared with GameSkinInfoFragment.
        putIndex(new SimpleSubscriberInfo(GameSkinListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsFinishEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.event.MallUpdateEvent.class, ThreadMode.MAIN),
        }));


        // ResourceDownloadStatusEvent on the main thread. Unlike MagicFaceResourcePresenter, this
        // class has no handler for ResourceDownloadProgressChangeEvent.
        putIndex(new SimpleSubscriberInfo(FilterResourcePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ResourceDownloadStatusEvent.class, ThreadMode.MAIN),
        }));


        // TypedGameEvent on the main thread at priority 0. GameResTimelyLoadingActivity's
        // BACKGROUND priority-9 handler for the same type is dispatched ahead of it.
        putIndex(new SimpleSubscriberInfo(GameEngineLoadingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
        }));

        // AttachmentInfo and SeqMediaChooseOkEvent on the main thread. Both types are shared with
        // the feed publishing screens.
        putIndex(new SimpleSubscriberInfo(ChatRoomBackgroundFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
        }));

        // The same AdsFinishEvent and TypedGameEvent handlers as GameSkinListFragment, without
        // MallUpdateEvent.
        putIndex(new SimpleSubscriberInfo(GameSkinInfoFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsFinishEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
        }));

        // UserGloryState at priority 10 on the main thread, ahead of the priority-0 handlers in
        // MyObtainActivity, MainFragment and BMainFragment. AppPushClickEvent is at priority 0,
        // level with ChatManager and the other managers.
        putIndex(new SimpleSubscriberInfo(GloryManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.model.UserGloryState.class, ThreadMode.MAIN, 10, false),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // GameLaunchPushDataEvent is MAIN here, as the pending-match query calls it there, and ASYNC
        // in GamePresenter and in GameResultPresenter.
        putIndex(new SimpleSubscriberInfo(GameMatchingPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", PSGameReadyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", PSGameForegroundChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameResTimelyDownloadFailedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameResTimelyDownloadCancelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TeamMatchCancelEvent.class, ThreadMode.MAIN),
        }));

        // FriendChangeEvent and FollowMapHolder on the main thread, the same pair ContactsActivity
        // registers.
        putIndex(new SimpleSubscriberInfo(KwaiFansActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // DatabaseChangedEvent, ProfileCacheEvent and two nested audio types, all on the main
        // thread at priority 0.
        putIndex(new SimpleSubscriberInfo(FeedDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));


        // GamePushResultEvent and GameLaunchPushDataEvent are ASYNC, and the other nine handlers
        // are MAIN. Example: a GameLaunchPushDataEvent posted from a network thread is handed to a
        // pool thread here, while GameMatchingPresenter's handler for it is queued to the main
        // thread, so the two can run at the same time.
        putIndex(new SimpleSubscriberInfo(GameResultPresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", GamePushResultEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", GameSwitchGameEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", GameInvitePushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", PSGameForegroundChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameResTimelyDownloadFailedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", GameResTimelyDownloadCancelEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TempChatRoomLeaveEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TeamGameReadyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TeamGameBuildSuccEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AdsFinishEvent.class, ThreadMode.MAIN),
        }));

        // FeedAbandonVideoEvent in BACKGROUND mode, the only subscriber of that type.
        putIndex(new SimpleSubscriberInfo(VideoProcessManger.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", FeedAbandonVideoEvent.class, ThreadMode.BACKGROUND),
        }));

        // X5WebviewInitEvent on the main thread, the only subscriber of that type.
        putIndex(new SimpleSubscriberInfo(X5WebView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", X5WebviewInitEvent.class, ThreadMode.MAIN),
        }));

        // FeedUpdateEvent on the main thread, the only subscriber of that type.
        putIndex(new SimpleSubscriberInfo(UserFeedActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedUpdateEvent.class, ThreadMode.MAIN),
        }));

        // MyAccountStatusChangedEvent is ASYNC, so it runs on a pool thread. For the same post it
        // is queued only after SogameLaunchInitManager's priority Integer.MAX_VALUE handler has
        // already run inline.
        putIndex(new SimpleSubscriberInfo(AzerothManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", MyAccountStatusChangedEvent.class, ThreadMode.ASYNC),
        }));

        // FinishActivityEvent, KickOffUiShowEvent, ChallengeEvent, CountEvent and TitleEvent on
        // the main thread at priority 0. KickOffUiShowEvent is not sticky in any entry that names
        // it, so it reaches only subscribers already registered when it is posted.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.FinishActivityEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.CountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.TitleEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvnet", com.kwai.sogame.combus.event.MyAccountEvent.class, ThreadMode.MAIN),
        }));


        // GiftPushInfo on the main thread, the same registration as DrawGameResultFragment.
        putIndex(new SimpleSubscriberInfo(ChatDrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // GameChangeListDelta on the main thread. PlayStationServerBinder takes the same type
        // POSTING.
        putIndex(new SimpleSubscriberInfo(GameListPannel.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
        }));

        // Three modes. OnlineStatusEvent and KwaiLinkStateChangeEvent are ASYNC, ChatRoomFlagEvent
        // and ChatRoomSeatDataEvent are POSTING, and the rest are MAIN. ActivityEvent2 and
        // ChatRoomUidListEvent appear in no other entry.
        putIndex(new SimpleSubscriberInfo(ChatRoomManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.base.ActivityEvent2.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomFlagEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatDataEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.AppPushClickEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomUidListEvent.class, ThreadMode.MAIN),
        }));

        // TravelEventMarker and ChallengeEvent on the main thread. TravelEventMarker has no other
        // subscriber.
        putIndex(new SimpleSubscriberInfo(TravelMapActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelEventMarker.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));

        // Both download types are POSTING, so their handlers run on whatever thread posts them.
        // The audio state type and MediaErrorEvent run on the main thread.
        putIndex(new SimpleSubscriberInfo(KtvSongAggregatedActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.MediaErrorEvent.class, ThreadMode.MAIN),
        }));

        // AppPushClickEvent on the main thread at priority 0, like the other managers that take
        // it.
        putIndex(new SimpleSubscriberInfo(DiandianManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));


        // Both download types are POSTING, like KtvSongAggregatedActivity. The three resource
        // managers take them in the short form, which is the same POSTING mode.
        putIndex(new SimpleSubscriberInfo(SongSearchFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class, ThreadMode.POSTING),
        }));

        // Mostly MAIN. Six handlers are POSTING, and PSGameIsAdAvailableEvent and
        // PSGameGetLocalImgPathEvent are ASYNC. GetShareInfoEvent is MAIN here but POSTING in
        // PlayStationServerBinder. PSGameConfigEvent is MAIN here and in both
        // H5GameX5WebViewActivity and MyCocosActivity.
        putIndex(new SimpleSubscriberInfo(PlayStationProxy.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetOnlookersListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetEarpieceStatusEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetMicStatusEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetMicStatusEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetDownLinkMicEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnGetChatRoomMsgEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowVIPPayEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameStopEffectEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGamePauseEffectEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameResumeEffectEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSearchUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameFollowEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameCancelFollowEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetUserListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShareEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowConversationListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowConversationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetUnreadMsgCountEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGotoNotificationSettingEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGamePushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameClearPushEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameHideNavigationBarEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameSetDynamicTipsEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameIsAdAvailableEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameGetLocalImgPathEvent.class, ThreadMode.ASYNC),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGamePayEvent.class, ThreadMode.POSTING),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameUidsEvent.class, ThreadMode.POSTING),
        }));



        // OrderStatusEvent, Amount, AmountHolder and PayConfigEvent on the main thread. The short
        // names come from the payment.event imports and are the same classes MainFragment and
        // BMainFragment name in full. PayConfigEvent has no other subscriber.
        putIndex(new SimpleSubscriberInfo(PayActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", OrderStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", Amount.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AmountHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", PayConfigEvent.class, ThreadMode.MAIN),
        }));

        // OrderStatusEvent, shared with PayActivity, and AgreementStatus, taken only here, both on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(VipPayActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.OrderStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.agreement.AgreementStatus.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the map by the class the info was built for. HashMap.put replaces any earlier value, so
     * a second putIndex for the same class would drop the first entry's handlers rather than merge
     * the two lists.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the library's method finder with the exact class it is scanning: first the
     * registered object's class, then each superclass. A non-null result supplies that class's
     * handlers, and null makes the finder fall back to its reflective scan of that one class. The
     * lookup is by Class identity, so a subclass without its own entry gets null even when its
     * parent has one. The parent's entry is still reached when the finder moves up.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The map is written only in the static block, which the JVM completes before any thread
        // can call this method, so this plain HashMap read sees every entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
