/*
 * Builds a fixed lookup table that tells the greenrobot EventBus library, for each listed
 * subscriber class, which handler methods it declares, which event type each takes, and on which
 * thread, at what priority and whether sticky each is delivered. The static block fills the map
 * once at class load through putIndex, and getSubscriberInfo answers the library's per-class
 * queries from that map. An instance has effect only once it is added to the bus builder as an
 * index. When a class is registered, the library reads the entry for that class and each of its
 * superclasses in turn, and scans by reflection any class with no entry.
 */
package com.kwai.sogame.application;

import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.account.event.MyAccountStatusChangedEvent;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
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
import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;
import com.kwai.sogame.combus.event.ServiceTokenChangedEvent;
import com.kwai.sogame.combus.event.SetConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.launch.event.FinishSplashEvent;
import com.kwai.sogame.combus.launch.event.MainProcessInitEvent;
import com.kwai.sogame.combus.logoff.event.LogoffingStillHasAccountInfoEvent;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvBaseRecordPresenter;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaPreviewOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent;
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
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Index of the EventBus subscriber classes and their event handler methods. */
public class SogameSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object, so a lookup matches only that class and never a
     * subclass of it. Written only during static initialization and only read after that, through
     * getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        // A plain HashMap is enough because every put happens inside this static initializer,
        // before any caller can reach getSubscriberInfo. If the same class were put twice, the
        // later entry would replace the earlier one.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo pairs one subscriber class with its handlers. The true
        // argument is the library's shouldCheckSuperclass flag. When the class is registered, the
        // library resolves each listed handler with getDeclaredMethod on this class, using the
        // name and parameter type. A name or parameter type that does not match a method declared
        // on this class makes that lookup fail, and the library reports an error instead of
        // skipping the entry.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.travel.ui.TravelAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelUidEvent.class, ThreadMode.MAIN),
        }));

        // All three handlers share the name onEvent and differ only in parameter type, so each
        // SubscriberMethodInfo picks one overload. A posted UserInfoPushInfo reaches only the
        // first handler, a GiftPushInfo only the second, and a ProfileListEvent only the third.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.core.ProfileListEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN delivers on the Android main thread. If the event is posted from the
        // main thread, the handler runs at once inside post. If it is posted from another thread,
        // the call is queued to the main looper and post returns before the handler runs.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.ComposeImagePickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.event.MediaItemListHolder.class, ThreadMode.MAIN),
        }));

        // Four overloads receive payment events on the main thread. The bus matches by the posted
        // object's class. With the library's default event inheritance, a posted object also
        // reaches handlers for its supertypes, so an event type that extends another listed here
        // would reach both handlers.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.payment.ui.PayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.OrderStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Amount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.PayConfigEvent.class, ThreadMode.MAIN),
        }));




        // ProfileCacheEvent is also subscribed to by other entries further down. Every registered
        // instance of every such class gets its own call for each post, so one post may run
        // several handlers on the main thread in turn.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameTop10Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // The handler takes a ClientInfo object and runs on the main thread, so a post from a
        // worker thread is handed over to the main looper before it runs.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.webview.SoGameCheckTokenWebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.webview.event.ClientInfo.class, ThreadMode.MAIN),
        }));


        // POSTING runs both handlers on whatever thread called post, with no thread switch. If the
        // download events are posted from a worker thread, these handlers run there, so any view
        // work inside them needs its own hand-off to the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.SongSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class, ThreadMode.POSTING),
        }));


        // Registering any subclass makes the library walk up to this class and read this entry as
        // well. The two handlers declared here therefore serve every registered subclass, as long
        // as the subclass registers itself with the bus.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.base.BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));


        // TypedGameEvent has several subscribers in this table, each with its own thread mode.
        // Here it is MAIN at default priority 0, so this handler runs after any higher-priority
        // subscriber to the same event, such as the priority 9 one further down.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameEngineLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
        }));

        // Subscribers need not be activities or fragments. Any object can receive these calls once
        // it registers, and stops receiving them once it unregisters.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.adapter.GameTopRankAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // A single handler for gift pushes on the main thread. The same event type is also listed
        // for other fragments and activities, and each registered one is called.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.DrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // Two handlers on the main thread, one for attachment info and one for the sequence-media
        // choose-ok event. The second event is shared with the publish and gallery screens below.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.fragment.ChatRoomBackgroundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
        }));

        // The largest mixed-mode block. POSTING handlers such as the send-packet, storage, sensor
        // and token events run on the poster's thread, so they return with the post call. MAIN
        // handlers are moved to the main thread. The ad-available handler is ASYNC and always runs
        // on a separate pool thread. Note that the same event type may use a different mode in
        // another class. For example, GameListChangeEvent is MAIN here but POSTING in the web-view
        // game activity further down.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity.class, true, new SubscriberMethodInfo[] {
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

        // Five main-thread handlers, each keyed by a model type. These are plain data classes used
        // as events, so a post of any of those types from anywhere reaches this activity while it
        // is registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.base.TextCountPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.GameInfo2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.RoomInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.WordInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.ModelPlaceholder.class, ThreadMode.MAIN),
        }));

        // The handler is on a bubble view, so it is called only while that view instance is
        // registered. A view that is no longer registered gets no call.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.adapter.bubblechild.GiftBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.data2.GiftSnapshot.class, ThreadMode.MAIN),
        }));



        // One main-thread handler for the GIF list event, posted to the view while it is
        // registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.gif.view.GifCollectPickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.GifListEvent.class, ThreadMode.MAIN),
        }));


        // The follow-map holder event is one of the most widely subscribed types in this table.
        // Each post reaches this activity and all the other registered holders of that handler.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.WechatQQFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // The ad-available event is MAIN here, while other game screens take it ASYNC. Thread mode
        // belongs to each handler, not to the event, so one post of that event can run on the main
        // thread for this class and on a pool thread for another.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameTickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameAdsPlayEndEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));


        // Both handlers run on the main thread. OrderStatusEvent is shared with the plain pay
        // screen above, so one order update reaches both if both are registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.payment.vip.VipPayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.OrderStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.agreement.AgreementStatus.class, ThreadMode.MAIN),
        }));

        // The five-argument constructor sets priority 0 and sticky true for the first handler.
        // When this activity registers, the library passes it the last ChatRoomDrawGameEvent sent
        // with postSticky, if one is held, as well as later posts. The other two handlers are
        // non-sticky and see only posts made after registration.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGameEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.UserInfoPushInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // Eight main-thread handlers for badge, award and mall events. Each post of one of these
        // types runs exactly the one matching overload here.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.activity.MyObtainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameTitleBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.event.GloryBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.event.AvatarFrameBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.loadimage.LoadingImageBadgeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.event.GloryPickAwardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.events.MallLuckyBoxRewardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.events.MallProductOperationSuccEvent.class, ThreadMode.MAIN),
        }));

        // Only FinishActivityEvent is handled here. Unlike the base activities, this fragment
        // lists no lock handler.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.login.LoginSNSFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
        }));

        // The round-info model is the only event this rule fragment reacts to, on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyRuleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.model.RoundInfo.class, ThreadMode.MAIN),
        }));



        // One handler for the user-guide event, delivered to the view on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.view.UserGuideView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.UserGuideEvent.class, ThreadMode.MAIN),
        }));






        // Uses the imported simple names. They resolve to the same Class objects as the fully
        // qualified ones, so the matching at post time is the same.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.BlackListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class, ThreadMode.MAIN),
        }));


        // The status event is delivered on the main thread to this half-screen conversation
        // screen.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.HalfScreenConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.StatusEvent.class, ThreadMode.MAIN),
        }));

        // The mall coin update is delivered on the main thread, so the handler can update UI
        // directly.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.mall.MallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.events.MallCoinUpdateEvent.class, ThreadMode.MAIN),
        }));

        // The mic status and profile-response events are also handled by the other game screens.
        // While several of those screens are registered, one post runs each of them in turn on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.event.PreviewReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.event.CameraErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));


        // Friend changes and follow-map updates both arrive on the main thread for this fan-list
        // activity.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));

        // A manager subscribes to the database-changed event in MAIN mode. A database post from a
        // worker thread is therefore moved to the main thread before this handler runs.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
        }));


        // Friend changes and online status both arrive on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.FriendsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent.class, ThreadMode.MAIN),
        }));


        // Six main-thread handlers. The attachment info and holder events, and the sequence-media
        // choose-ok and selected events, are shared with the gallery and background screens, so
        // one post can update several of them.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.publish.FeedPublishActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));

        // The database-changed, int-holder and chat-room string events are shared with other feed
        // screens. Delivery runs once per registered subscriber, in registration-independent order
        // within the same priority.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.SquareFeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.PathEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.holder.IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
        }));

        // A single follow-map handler on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.achievement.UserAchievementRankActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));





        // Both handlers are MAIN. The same two event types are listed for the other game home
        // fragment entry further down, so whichever of the two is registered receives them.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.fragment.BGameHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent.class, ThreadMode.MAIN),
        }));


        // Gift pushes on the main thread, shared with the other draw-game fragments.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));






        // Ad-finish, typed-game and mall-update events, all on the main thread. TypedGameEvent
        // here runs after the priority 9 subscriber below.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.event.MallUpdateEvent.class, ThreadMode.MAIN),
        }));






        // A feed view that reacts to profile cache updates on the main thread while it is
        // registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ui.CommonFeedView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
        }));

        // Forty handlers, most of them MAIN. Three are sticky: the upgrade info, ad load and ad
        // close events. On registration, each of these immediately receives the last value posted
        // with postSticky, so an event posted before this fragment existed still reaches it.
        // FriendRequestRefreshEvent is POSTING and runs on the poster's thread. Removing a listed
        // event type here while keeping its handler in code leaves that handler unreachable
        // through the index.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.MainFragment.class, true, new SubscriberMethodInfo[] {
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

        // One main-thread handler for the event that hides the compose-message fragment.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.ComposeMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.HideComposeMessageFragmentEvent.class, ThreadMode.MAIN),
        }));

        // Gift pushes on the main thread for the answer fragment.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.DrawGameAnswerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo.class, ThreadMode.MAIN),
        }));

        // The message and token events use POSTING and run on the poster's thread. The text and
        // name events use MAIN. A post of the first kind from a worker thread therefore reaches
        // this activity off the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.antispam.AppealActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.MessageEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.TokenEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.TextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.NameEvent.class, ThreadMode.MAIN),
        }));

        // Medal status changes and ad-finish events arrive on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.activity.UserGloryInCategoryPageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.event.GloryMedalStatusChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsFinishEvent.class, ThreadMode.MAIN),
        }));

        // Mirrors the skin list fragment's ad-finish and typed-game handlers, without the mall
        // update.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.skin.fragment.GameSkinInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
        }));



        // Four image-picker events by simple name, all MAIN. The choose-ok and selected events are
        // also handled by the compose image picker view, so a single post reaches both if both are
        // registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.PhotoPickerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));



        // Only the record-finish event, which the publish screen also handles, so one post can
        // reach both.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvRecordFinishEvent.class, ThreadMode.MAIN),
        }));



        // The first event type is a nested class of the imported presenter type. The listed Class
        // must be the exact parameter type of the declared handler for getDeclaredMethod to find
        // it.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.frag.KtvSongRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.ktv.presenter.KtvBaseRecordPresenter.KtvRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent.class, ThreadMode.MAIN),
        }));


        // ASYNC runs this handler on a pool thread for every post, even one made from the main
        // thread. Several posts can run at the same time, and the handler must hand any view work
        // back to the main thread itself.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.login.LoginProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
        }));

        // Four nested audio event classes plus the profile-cache and feed-refresh events, all on
        // the main thread. Each nested class is its own event type, so posting one does not
        // trigger the others' handlers.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.SquareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPreviewPageCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedRefreshEvent.class, ThreadMode.MAIN),
        }));


        // Amount-pair, credit, debit and toggle events on the main thread. The chat gift panel
        // below lists the same four, so both panels update from one post.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.ChatRoomGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Credit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Debit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Toggle.class, ThreadMode.MAIN),
        }));


        // Database, profile-cache and two audio events, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.FeedDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));




        // BACKGROUND means a post from the main thread is queued to the library's single
        // background thread and run in order with other BACKGROUND calls. A post from any other
        // thread runs at once on that thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.capture.CaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.BACKGROUND),
        }));

        // Shares the link-state, int-holder and chat-room string handlers with the square feed
        // fragment. Each registered fragment gets its own call.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.NoveltyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.holder.IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
        }));

        // Feed updates arrive on the main thread for the user feed screen.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.UserFeedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedUpdateEvent.class, ThreadMode.MAIN),
        }));


        // The two-argument constructor defaults to ThreadMode.POSTING, priority 0 and not sticky.
        // So the bind result runs here on the poster's thread, while the settings activity below
        // takes the same event in MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.setting.activity.AccountBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BindPhoneNumResultEvent.class),
        }));


        // Modes differ per handler. Friend-request changes are BACKGROUND, friend and follow-map
        // changes are POSTING, and the rest are MAIN. One activity can therefore see these events
        // on up to three different threads.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactSettingChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactEmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.capture.RefreshCaptureEvent.class, ThreadMode.MAIN),
        }));

        // Priority 9 puts this handler ahead of the priority 0 TypedGameEvent handlers within the
        // same post. Since it is BACKGROUND, a main-thread post only queues it first, and the
        // main-thread handlers may still finish before it runs.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.BACKGROUND, 9, false),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent.class, ThreadMode.MAIN),
        }));


        // Follow-map and friend-change events on the main thread for this result fragment.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
        }));



        // The game change-list delta is delivered on the main thread to this panel.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.GameListPannel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
        }));

        // Three game events on the main thread. The delta and info-list types are shared with the
        // compose message view, which takes the info list in POSTING.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.adapter.bubblechild.GameFavoriteBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameChangeListDelta.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.MAIN),
        }));


        // The agreement status event arrives on the main thread for the auto-renew screen.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.event.VipAgreementStatusEvent.class, ThreadMode.MAIN),
        }));


        // Friend changes and the profile list event, both MAIN. The profile list event type is
        // also handled by the draw-guess activity.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.localcontact.activity.ContactsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", app.core.ProfileListEvent.class, ThreadMode.MAIN),
        }));


        // The challenge event is also subscribed to by the login, phone-bind and travel map
        // screens. Each registered one gets the call.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.travel.ui.MyTravelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));

        // Match pushes, profile events and match-success events, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.face2face.MatchPushEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent.class, ThreadMode.MAIN),
        }));



        // Almost the same handler set as the other native game activity above, with different
        // modes in places. Here GameListChangeEvent is POSTING, so it runs on the poster's thread,
        // and a mic-state handler is added. The ad-available handler is again ASYNC.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity.class, true, new SubscriberMethodInfo[] {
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




        // An adapter that takes two audio events and the database-changed event on the main thread
        // while it is registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.FeedAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.event.DatabaseChangedEvent.class, ThreadMode.MAIN),
        }));



        // The two download handlers are POSTING and run on whichever thread posts them. The
        // audio-state and media-error handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.KtvSongAggregatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.MediaErrorEvent.class, ThreadMode.MAIN),
        }));

        // Each handler string is passed as given to getDeclaredMethod together with the parameter
        // type. The entry resolves only if this class declares a method with exactly that name
        // taking that type, otherwise registration of this class fails.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.login.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.CountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.TitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvnet", com.kwai.sogame.combus.event.MyAccountEvent.class, ThreadMode.MAIN),
        }));



        // ASYNC moves each link-state post to a pool thread for this activity, even though other
        // subscribers take the same event in MAIN or POSTING.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.diandian.FilterSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
        }));


        // The download record handler is POSTING. The record, profile-cache and three audio
        // handlers are MAIN, so the same post sequence can be observed on two different threads
        // here.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.AudioPreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper.class, ThreadMode.POSTING),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.MyRecord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));

        // Scene parameters for the ad screen arrive on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.advertisement.AdsShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.AdsSceneParams.class, ThreadMode.MAIN),
        }));

        // Phone-number and challenge events, both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.PhoneNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));


        // Marker events and challenge events on the main thread for the travel map.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.travel.ui.TravelMapActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.TravelEventMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.ChallengeEvent.class, ThreadMode.MAIN),
        }));

        // Like the main fragment above, but with its own subset. Two handlers are sticky here:
        // upgrade info and ad load. Each of those delivers the last sticky value right at
        // registration. The ad-close handler, which is sticky in the main fragment, is not listed
        // here.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.BMainFragment.class, true, new SubscriberMethodInfo[] {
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


        // Profile and follow-map events on the main thread for the top-rank screen.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameTopRankActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.ProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder.class, ThreadMode.MAIN),
        }));


        // Typed-game and game info-list events on the main thread for this recycler view.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.GameRecyclerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.TypedGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.GameInfoListEvent.class, ThreadMode.MAIN),
        }));


        // Only the headset-state event, shared with the song record fragment.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.frag.KtvMvRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.KtvHeadsetStateEvent.class, ThreadMode.MAIN),
        }));


        // The splash ad loaded event arrives on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.SplashAdFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.SplashScreenAdLoadedEvent.class, ThreadMode.MAIN),
        }));


        // The same four payment events and modes as the chat-room gift panel. Keep both panels in
        // step if their handler signatures change.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.ChatGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.AmountPair.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Credit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Debit.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.event.Toggle.class, ThreadMode.MAIN),
        }));


        // Like the fragment base activity, this entry serves all registered subclasses through the
        // superclass walk. Both handlers run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));




        // The image preview ok event is MAIN here. The login profile fragment takes the same event
        // ASYNC and the capture screen BACKGROUND, so one post runs on up to three threads.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.NoveltyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));



        // The same two handlers as the other game home fragment entry above, on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent.class, ThreadMode.MAIN),
        }));

        // The GIF choose-ok event arrives on the main thread for this chat room view.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.ChatRoomView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.GifChooseOkEvent.class, ThreadMode.MAIN),
        }));

        // Priority 100 runs this string-event handler before the priority 0 handlers in the feed,
        // float window and multi-game classes. Sticky true also hands it the last sticky string
        // event right when it registers.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN, 100, true),
        }));


        // Medal status changes on the main thread, shared with the category page activity.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.activity.MyGloryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.event.GloryMedalStatusChangeEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. The bind-result handler here uses MAIN, unlike the account
        // bind activity's POSTING one.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.setting.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.state.KcardStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.event.SyncFlagsEvent.class, ThreadMode.MAIN),
        }));



        // Nine handlers, eight MAIN and one POSTING for the key-value event. The activity inherits
        // nothing from this entry unless it is the registered class or a superclass of it.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity.class, true, new SubscriberMethodInfo[] {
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

        // The all-picked event arrives on the main thread for the glory category fragment.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.fragment.UserGloryCategoryPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.event.GloryAllPickedEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers for media selection and attachments. Several are shared with
        // the publish and background screens.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.publish.GalleryWallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.SeqMediaPreviewOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.event.AttachmentHolder.class, ThreadMode.MAIN),
        }));

        // Integer.MAX_VALUE is the highest priority an int allows, so among subscribers to
        // MyAccountStatusChangedEvent on the same dispatch this one is called first. The login
        // handler is BACKGROUND. The init handler uses the two-argument form, so it is POSTING at
        // priority 0.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.SogameLaunchInitManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MyAccountStatusChangedEvent.class, ThreadMode.MAIN, Integer.MAX_VALUE, false),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", MainProcessInitEvent.class),
        }));



        // Gift info and gift count events on the main thread for this adapter.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.gift.adapter.GiftPanelItemAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.data2.GiftInfoHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.data2.GiftCountData.class, ThreadMode.MAIN),
        }));

        // String and lock-status events on the main thread. The string handler runs after the
        // priority 100 one above.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.LockStatusEvent.class, ThreadMode.MAIN),
        }));

        // Thirteen handlers across four modes. The database and chat-message events and
        // TargetSeqPair use BACKGROUND. The sending-cache, attachment, game-result and info-list
        // events use POSTING. The delta, link-state and game-info events use MAIN. The SeqHolder
        // event uses ASYNC. State touched by more than one of them may be reached from several
        // threads.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.ComposeMessageView.class, true, new SubscriberMethodInfo[] {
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






        // Quit-room, user-id, open-mic and enabled events, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.fragment.CallAcceptFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.event.QuitRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.event.UserIdHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.event.OpenMicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.EnabledEvent.class, ThreadMode.MAIN),
        }));



        // The web view init event is delivered on the main thread to this web view subclass.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.webviewproxy.X5WebView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.h5.X5WebviewInitEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores the info under the class it reports itself, so the key always equals the
     * subscriberClass given to SimpleSubscriberInfo.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put overwrites any earlier entry for the same class, so only the last putIndex
        // for a class counts.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the library for each class in a subscriber's hierarchy during registration,
     * starting with the registered class and moving up through its superclasses.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. A class without its own entry returns null even if a superclass has
        // one, because the library asks for the superclass separately.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // The two branches give the same result as returning the map value directly. A present
        // entry is handed back as it is.
        if (info != null) {
            // Returning the stored info lets the library build handler methods from it rather than
            // scanning the class.
            return info;
        } else {
            // Null tells the library there is no index data for this class, so it falls back to
            // reflective scanning for that class only.
            return null;
        }
    }
}
