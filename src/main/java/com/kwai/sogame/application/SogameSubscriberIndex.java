package com.kwai.sogame.application;

import com.kwai.chat.components.mydownloadmanager.DownloadFailedEvent;
import com.kwai.chat.components.mydownloadmanager.DownloadSuccEvent;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.account.event.MyAccountStatusChangedEvent;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.antispam.event.UserLockEvent;
import com.kwai.sogame.combus.attachment.AttachmentDownloadingChangeEvent;
import com.kwai.sogame.combus.attachment.AttachmentUploadingChangeEvent;
import com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadInfo;
import com.kwai.sogame.combus.downloadmanager.DownloadStatusChangeEvent;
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
import com.kwai.sogame.combus.event.k;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.event.sticky.TipLayoutEvent;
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
import com.kwai.sogame.subbus.webview.event.f;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.event.j;
import com.kwai.sogame.subbus.chatroom.event.m;
import com.kwai.sogame.subbus.chatroom.event.n;
import com.kwai.sogame.subbus.chatroom.event.o;
import com.kwai.sogame.subbus.chatroom.event.p;
import com.kwai.sogame.subbus.chatroom.event.q;
import com.kwai.sogame.subbus.chatroom.event.s;
import com.kwai.sogame.subbus.chatroom.event.t;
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
import com.kwai.sogame.subbus.loadimage.b_2;
import com.kwai.sogame.subbus.payment.event.h;
import com.kwai.sogame.subbus.payment.event.i;
import com.kwai.sogame.subbus.payment.f_2;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.aa;
import com.kwai.sogame.subbus.playstation.event.ab;
import com.kwai.sogame.subbus.playstation.event.ac;
import com.kwai.sogame.subbus.playstation.event.ad;
import com.kwai.sogame.subbus.playstation.event.af;
import com.kwai.sogame.subbus.playstation.event.ah;
import com.kwai.sogame.subbus.playstation.event.ai;
import com.kwai.sogame.subbus.playstation.event.aj;
import com.kwai.sogame.subbus.playstation.event.ak;
import com.kwai.sogame.subbus.playstation.event.al;
import com.kwai.sogame.subbus.playstation.event.am;
import com.kwai.sogame.subbus.playstation.event.an;
import com.kwai.sogame.subbus.playstation.event.ao;
import com.kwai.sogame.subbus.playstation.event.ap;
import com.kwai.sogame.subbus.playstation.event.aq;
import com.kwai.sogame.subbus.playstation.event.ar;
import com.kwai.sogame.subbus.playstation.event.as;
import com.kwai.sogame.subbus.playstation.event.at;
import com.kwai.sogame.subbus.playstation.event.au;
import com.kwai.sogame.subbus.playstation.event.av;
import com.kwai.sogame.subbus.playstation.event.aw;
import com.kwai.sogame.subbus.playstation.event.ax;
import com.kwai.sogame.subbus.playstation.event.ay;
import com.kwai.sogame.subbus.playstation.event.az;
import com.kwai.sogame.subbus.playstation.event.ba;
import com.kwai.sogame.subbus.playstation.event.bb;
import com.kwai.sogame.subbus.playstation.event.bc;
import com.kwai.sogame.subbus.playstation.event.bd;
import com.kwai.sogame.subbus.playstation.event.be;
import com.kwai.sogame.subbus.playstation.event.bf;
import com.kwai.sogame.subbus.playstation.event.bh;
import com.kwai.sogame.subbus.playstation.event.bi;
import com.kwai.sogame.subbus.playstation.event.bj;
import com.kwai.sogame.subbus.playstation.event.bk;
import com.kwai.sogame.subbus.playstation.event.bl;
import com.kwai.sogame.subbus.playstation.event.bm;
import com.kwai.sogame.subbus.playstation.event.bn;
import com.kwai.sogame.subbus.playstation.event.bo;
import com.kwai.sogame.subbus.playstation.event.bp;
import com.kwai.sogame.subbus.playstation.event.bq;
import com.kwai.sogame.subbus.playstation.event.bs;
import com.kwai.sogame.subbus.playstation.event.bt;
import com.kwai.sogame.subbus.playstation.event.bu;
import com.kwai.sogame.subbus.playstation.event.bv;
import com.kwai.sogame.subbus.playstation.event.bw;
import com.kwai.sogame.subbus.playstation.event.bx;
import com.kwai.sogame.subbus.playstation.event.by;
import com.kwai.sogame.subbus.playstation.event.bz;
import com.kwai.sogame.subbus.playstation.event.ca;
import com.kwai.sogame.subbus.playstation.event.cb;
import com.kwai.sogame.subbus.playstation.event.cc;
import com.kwai.sogame.subbus.playstation.event.cd;
import com.kwai.sogame.subbus.playstation.event.g;
import com.kwai.sogame.subbus.playstation.event.r;
import com.kwai.sogame.subbus.playstation.event.u;
import com.kwai.sogame.subbus.playstation.event.v;
import com.kwai.sogame.subbus.playstation.event.w;
import com.kwai.sogame.subbus.playstation.event.x;
import com.kwai.sogame.subbus.playstation.event.y;
import com.kwai.sogame.subbus.playstation.event.z;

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
     * The map is filled only from the static block, because putIndex is private and called nowhere
     * else. It is never written after class initialization. The JVM completes static
     * initialization before any thread can call getSubscriberInfo, so lookups always see the full
     * map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        // A plain HashMap is enough here: all writes happen during class initialization and later
        // access is read-only.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SimpleSubscriberInfo takes three things: the subscriber class, true as its
        // superclass-check flag, and one SubscriberMethodInfo per handler. At register time
        // EventBus looks up each handler with getDeclaredMethod(name, eventType) on exactly that
        // class, so an inherited method is not found. Renaming a handler, changing its parameter
        // type or moving it to a parent class without updating the entry makes register throw. A
        // three-argument entry has priority 0 and is not sticky. A two-argument entry is also
        // POSTING: it runs on the thread that posted. The order of entries inside an array has no
        // effect on delivery.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.travel.ui.TravelAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.e.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.ComposeImagePickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.payment.ui.PayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.i.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.e.class, ThreadMode.MAIN),
        }));

        // The q, n and chatroom.event.a_2 entries are sticky. On register, EventBus replays the
        // last event of each type that was stored with postSticky. A normal post reaches them too,
        // but stores nothing to replay. Since these are MAIN, a register call made on the main
        // thread invokes them before register returns. The m entry has no mode and runs on the
        // posting thread, so it may run off the main thread even though the rest of this class's
        // handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.d.bg.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", p.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", m.class),
            new SubscriberMethodInfo("onEvent", o.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", q.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", n.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.a_2.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomAchievementChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomAchievementRuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomOnGetGiftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatRoomKickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", s.class, ThreadMode.MAIN),
        }));

        // chat.d.m runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.e.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.m.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.follow.c.m.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameTop10Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.webview.SoGameCheckTokenWebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.d.class, ThreadMode.MAIN),
        }));

        // ImagePreviewOkEvent is ASYNC here. A single posted ImagePreviewOkEvent reaches each
        // subscriber in that subscriber's own mode: MAIN in PhotoPickerActivity, BACKGROUND in
        // ComposeMessageFragment and CaptureActivity, ASYNC here. Its handlers may therefore run
        // at the same time on different threads.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.c.n.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.MAIN),
        }));

        // Both entries run on the posting thread, so a DownloadInfo or DownloadStatusChangeEvent
        // posted from a download worker is handled on that worker. DownloadInfo is itself an event
        // type here: any DownloadInfo instance posted on the bus arrives. With the library default
        // event inheritance, so does any posted subclass of it.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.SongSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
            new SubscriberMethodInfo("onEvent", DownloadStatusChangeEvent.class),
        }));

        // PSGameStartEvent runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.e.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PSGameStartEvent.class),
        }));

        // Same two events and modes as BaseActivity, but kept as a separate entry keyed by
        // BaseFragmentActivity. A change to one does not reach the other.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.base.BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));

        // combus.event.a_2 is ASYNC here, while MainFragment and BMainFragment take it on MAIN and
        // playstation.a.l and playstation.a.j on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.l.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.a_2.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameEngineLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.adapter.GameTopRankAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.DrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.fragment.ChatRoomBackgroundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
        }));

        // Entries without a mode run on the posting thread, which may be a worker thread. ak is
        // ASYNC, so each ak post runs on its own pool thread. The rest are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.l.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bv.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", by.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", az.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ai.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ca.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.n.class),
            new SubscriberMethodInfo("onEvent", bb.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cb.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bf.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", be.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.m.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameRoomDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ab.class),
            new SubscriberMethodInfo("onEvent", bt.class),
            new SubscriberMethodInfo("onEvent", bx.class),
            new SubscriberMethodInfo("onEvent", v.class),
            new SubscriberMethodInfo("onEvent", bp.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bk.class),
            new SubscriberMethodInfo("onEvent", w.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.d.class),
            new SubscriberMethodInfo("onEvent", aj.class),
            new SubscriberMethodInfo("onEvent", cd.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.c.class),
            new SubscriberMethodInfo("onEvent", bl.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.s.class),
            new SubscriberMethodInfo("onEvent", bz.class),
            new SubscriberMethodInfo("onEvent", ah.class),
            new SubscriberMethodInfo("onEvent", ad.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", x.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.e.class),
            new SubscriberMethodInfo("onEvent", bu.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.q.class),
            new SubscriberMethodInfo("onEvent", ap.class),
            new SubscriberMethodInfo("onEvent", r.class),
            new SubscriberMethodInfo("onEvent", aq.class),
            new SubscriberMethodInfo("onEvent", ak.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", bs.class),
            new SubscriberMethodInfo("onEvent", g.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.p.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", aw.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", am.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", al.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.m.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", au.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", at.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ar.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", an.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", av.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.base.ab.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.d.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.d.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.d.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.d.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.adapter.bubblechild.GiftBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.d.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.KtvMusicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.ktv.c.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.g.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.webview.SogameWebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.g.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.a.a.i.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.gif.view.GifCollectPickerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.f.class, ThreadMode.MAIN),
        }));

        // com.kwai.sogame.a.a.a_2 is ASYNC here but MAIN in SquareFeedFragment and
        // NoveltyFragment. ConversationCacheChangedEvent, AttachmentUploadingChangeEvent and
        // SendingChatMessageCacheChangedEvent have no mode and run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.ConversationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationCacheChangedEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.a.a.a_2.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AttachmentUploadingChangeEvent.class),
            new SubscriberMethodInfo("onEvent", SendingChatMessageCacheChangedEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.i.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.WechatQQFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        // ak and g are MAIN here, whereas MyCocosActivity and H5GameX5WebViewActivity take ak on
        // ASYNC and g on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.s.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ak.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", g.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));

        // combus.config.a.b is BACKGROUND here and MAIN in MainFragment. KwaiLinkStateChangeEvent
        // runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.manager.o.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.config.a.b.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.payment.vip.VipPayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.d.a_2.class, ThreadMode.MAIN),
        }));

        // t is sticky on MAIN, so the last stored t is handed over during register. The two
        // drawgame events are delivered only while registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", t.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.activity.MyObtainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.q.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.r.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", b_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.c.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.login.LoginSNSFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyRuleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.d.d.class, ThreadMode.MAIN),
        }));

        // GameExposureEvent runs on the posting thread; all the others are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.d.aw.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameCenterListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameExposureEvent.class),
            new SubscriberMethodInfo("onEvent", GameLevelChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.base.ab.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.i.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.k.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.view.UserGuideView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.r.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.CleanComposeMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.a_2.class),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationCacheChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.a_2.class, ThreadMode.MAIN),
        }));

        // GameLaunchPushDataEvent is ASYNC; the two others are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.f.bl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", TeamGameBuildSuccEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.t.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.publish.AlbumSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.appbiz.media.a.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.drawgame.h.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.diandian.g.m.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.BlackListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class, ThreadMode.MAIN),
        }));

        // DownloadInfo runs on the posting thread, like every other DownloadInfo subscriber in
        // this index.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.image.watcher.AttachmentWatcher.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.HalfScreenConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.n.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.e.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.mall.MallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.c.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.m.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.a.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.facemagic.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ai.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.common.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", j.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.KwaiFansActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class, ThreadMode.MAIN),
        }));

        // kcard.c.b is sticky here, as it is in UserProfileActivity and MyProfileActivity.
        // MainFragment and SettingActivity take the same event without the sticky flag. They only
        // receive posts made while they are registered and get nothing replayed on register.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.SquareActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.b.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.activity.FriendsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.InputTextActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.whospy.d.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.publish.FeedPublishActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.g.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.SquareFeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.a.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.achievement.UserAchievementRankActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        // playstation.event.b is ASYNC and sticky. Its replay on register is handed to the pool,
        // so register can return before the handler has run, and the handler can overlap with the
        // caller. ImagePreviewOkEvent, ImageChooseOkEvent and gift.d.c use BACKGROUND, so a
        // main-thread post queues them on the shared background thread one after another. The
        // profile.event.a_2 and RemarkChangeEvent entries run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.ComposeMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ConversationCacheChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.g.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.a_2.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friend.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.d.c.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.c.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.p.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.c.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.b.class, ThreadMode.ASYNC, 0, true),
        }));

        // MyAccountStatusChangedEvent is ASYNC. It sorts after SogameLaunchInitManager's priority
        // MAX_VALUE handler, but runs on its own pool thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.statistics.c.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MyAccountStatusChangedEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.d.fj.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameMatchSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameUserFilterChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.l.class, ThreadMode.MAIN),
        }));

        // GamePushResultEvent and GameLaunchPushDataEvent are ASYNC. The nine others are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.d.do_.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GamePushResultEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", GameSwitchGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.o.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.n.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TeamGameReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TeamGameBuildSuccEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.fragment.BGameHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.f.class, ThreadMode.MAIN),
        }));

        // Both handlers are ASYNC, so a KwaiLinkStateChangeEvent and a kcard.c.a_2 posted close
        // together may be handled at the same time on different threads.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.kcard.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.a_2.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGameResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.b.class, ThreadMode.MAIN),
        }));

        // payment.d.g is BACKGROUND. h runs on the posting thread here, while ChatRoomGiftPanel
        // and ChatGiftPanel take h on MAIN.
        putIndex(new SimpleSubscriberInfo(f_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.g.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", h.class),
        }));

        // mydao.c.a_2 runs on the posting thread here, as in follow.c_2 and feed.ktv.a_2. The feed
        // screens take it on MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.c.c.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class),
        }));

        // Both handlers run on the posting thread. Four other subscribers (videoprocess.d.c,
        // videoprocess.d.f, SongSearchFragment and KtvSongAggregatedActivity) take the same pair
        // the same way.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.d.d.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadStatusChangeEvent.class),
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
        }));

        // TipLayoutEvent is sticky on MAIN. Each TipLayout that registers receives the last
        // TipLayoutEvent stored with postSticky at once, even if the post happened before the view
        // existed. kssync.c.f is not sticky, so a TipLayout only sees it while registered.
        // kssync.d_2 takes the same kssync.c.f event on ASYNC.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ui.TipViewHelper.TipLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TipLayoutEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // follow.b.c is ASYNC here, while every other follow.b.c subscriber except
        // FriendAddActivity uses MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.search.local.a.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.c.c.class, ThreadMode.MAIN),
        }));

        // Most handlers are MAIN. bi, bj, u, bh, ay and aa run on the posting thread. af and
        // playstation.event.t are ASYNC and can overlap each other.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.ae.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", as.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bi.class),
            new SubscriberMethodInfo("onEvent", bj.class),
            new SubscriberMethodInfo("onEvent", u.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.bg.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ao.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bq.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bw.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ax.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bd.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.n.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.i.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", z.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bm.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GetShareInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bn.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", y.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ac.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ba.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.j.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.ae.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bh.class),
            new SubscriberMethodInfo("onEvent", af.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.t.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", ay.class),
            new SubscriberMethodInfo("onEvent", aa.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.achievement.UserAchievementRankAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.linkmic.mgr.a.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.p.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.as.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.z.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ui.CommonFeedView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.b.class, ThreadMode.MAIN),
        }));

        // UpgradeInfoChangeEvent, advertisement.a.c and advertisement.a.b are sticky. The last
        // stored copy of each reaches MainFragment on register, inline if register runs on the
        // main thread. kcard.c.b is not sticky here, although other screens take it as sticky.
        // friendrquest.event.b has no mode and runs on the posting thread. All others are MAIN at
        // priority 0. Several higher-priority subscribers of game.event.q, game.event.r, glory.c.b
        // and avatarframe.a.a_2 see those events first.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.MainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpgradeInfoChangeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.b.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.b.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.b.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.b.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.share.b.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.q.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.r.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.b.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ABConfigRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NewFriendJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.mall.c.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.n.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.d.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.j.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.c.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.b.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.m.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.config.a.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.ComposeMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.i.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.drawgame.DrawGameAnswerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.multigame.drawgame.c.b.class, ThreadMode.MAIN),
        }));

        // antispam.event.d and antispam.event.c run on the posting thread. The other two are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.antispam.AppealActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.d.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.c.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.q.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.activity.UserGloryInCategoryPageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.skin.fragment.GameSkinInfoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.q.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // Only the kcard.c.b entry is sticky. FriendChangeEvent, follow.b.c and
        // BlacklistChangeEvent reach this activity only while it is registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.b.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.PhotoPickerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImageChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.b_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadFailedEvent.class),
            new SubscriberMethodInfo("onEvent", DownloadSuccEvent.class),
            new SubscriberMethodInfo("onEvent", ServerEnvironmentChangeEvent.class),
            new SubscriberMethodInfo("onEvent", LogoffingStillHasAccountInfoEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.d.c.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadStatusChangeEvent.class),
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.g.class, ThreadMode.MAIN),
        }));

        // All three handlers run on the posting thread. Other subscribers take RemarkChangeEvent,
        // FriendChangeEvent and MyProfileChangeEvent on MAIN, so this object may see them on a
        // different thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.h.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class),
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class),
        }));

        // Every handler except GameExposureEvent and KwaiLinkStateChangeEvent is MAIN. Those two
        // run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.d.i.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.o.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameCenterListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameExposureEvent.class),
            new SubscriberMethodInfo("onEvent", GameLevelChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameInviteFragmentCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.promotion.b.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.frag.KtvSongRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KtvBaseRecordPresenter.KtvRecordEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.f.class, ThreadMode.MAIN),
        }));

        // AppLaunchAccountLoadInitCompletedEvent is BACKGROUND here, KwaiLinkStateChangeEvent is
        // ASYNC, combus.h.a_2 is MAIN and KickOffEvent runs on the posting thread. Four handlers
        // of one object can thus land on four different threads, and the ASYNC one can overlap any
        // of the others.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.d_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppLaunchAccountLoadInitCompletedEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.h.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KickOffEvent.class),
        }));

        // ImagePreviewOkEvent is ASYNC, so it never runs on the posting thread and can overlap
        // with the MAIN handlers of other subscribers of the same event.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.login.LoginProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.SquareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPreviewPageCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.e.class, ThreadMode.MAIN),
        }));

        // ImagePreviewOkEvent is ASYNC and runs on a pool thread. The three other handlers are
        // MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.c.t.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.ChatRoomGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", i.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.b.class, ThreadMode.MAIN),
        }));

        // ImagePreviewOkEvent is ASYNC; the three travel events are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.f.dc.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.FeedDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));

        // game.event.y is sticky on MAIN, so its stored copy is delivered during register.
        // chat.d.j has no mode and runs on whatever thread posts it.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.base.BaseMultiGameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InputTextFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.v.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.w.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.y.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.j.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.mgr.bj.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.d.f.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
            new SubscriberMethodInfo("onEvent", DownloadStatusChangeEvent.class),
        }));

        // ChatMessageDatabaseChangedEvent runs on the posting thread here but on BACKGROUND in
        // ComposeMessageView. ClearConversationUnreadCountEvent, feed.event.d and
        // notification.b.a_2 are BACKGROUND. A post of any of these three from the main thread
        // runs them one at a time on the shared background thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.e.n.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChatMessageDatabaseChangedEvent.class),
            new SubscriberMethodInfo("onEvent", SetConversationUnreadCountEvent.class),
            new SubscriberMethodInfo("onEvent", ClearConversationUnreadCountEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.a_2.class),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.d.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.notification.b.a_2.class, ThreadMode.BACKGROUND),
        }));

        // ImagePreviewOkEvent is BACKGROUND. After a main-thread post it waits behind any other
        // BACKGROUND work already queued.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.capture.CaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.NoveltyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.a.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.UserFeedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.c_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // BindPhoneNumResultEvent runs on the posting thread here, but on MAIN in SettingActivity.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.setting.activity.AccountBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BindPhoneNumResultEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.fragment.MyGloryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.c.class, ThreadMode.MAIN),
        }));

        // FriendRequestChangeEvent is BACKGROUND. FriendChangeEvent and follow.b.c run on the
        // posting thread. The remaining handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendRequestChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class),
            new SubscriberMethodInfo("onEvent", ContactSettingChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactEmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RemarkChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.capture.f.class, ThreadMode.MAIN),
        }));

        // Priority 9 sits one below game.c.l (priority 10), so this BACKGROUND handler for
        // game.event.b always comes second. Raising it to 10 would make the two equal, and
        // registration order would then decide which runs first. Raising it above 10 would put
        // this one first. The playstation.event.o entry keeps the default priority 0.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.b.class, ThreadMode.BACKGROUND, 9, false),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.o.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.PhotoAlbumActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.appbiz.media.a.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.multigame.whospy.ui.WhoSpyResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
        }));

        // The three match events are MAIN. KwaiLinkStateChangeEvent is ASYNC and can run while one
        // of them is in progress.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.d.bj.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", GamePushMatchUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GamePushMatchUserSkipEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GamePushMatchUserSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.e.e.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.GameListPannel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.adapter.bubblechild.GameFavoriteBubbleChildView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GamePreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.o.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.skin.b.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.d.a_2.class, ThreadMode.MAIN),
        }));

        // All four handlers are ASYNC. ImagePreviewOkEvent, SeqMediaChooseOkEvent and
        // videoprocess.c.e are MAIN in the other subscribers that take them. This object gets them
        // on pool threads, possibly while those MAIN handlers are still running.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.a.b.f.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", SeqMediaChooseOkEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.localcontact.activity.ContactsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        // AppLaunchAccountLoadInitCompletedEvent on BACKGROUND shares the single background queue
        // with combus.d_2 when the event is posted from the main thread, so the two run one after
        // the other. The ASYNC handler in kwailink.a_2 and the MAIN one in SogameMainActivity can
        // run alongside them.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.advertisement.f.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppLaunchAccountLoadInitCompletedEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.travel.ui.MyTravelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.face2face.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GamePushMatchUserSucEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.follow.c.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        // Both AppLaunchAccountLoadInitCompletedEvent and ServiceTokenChangedEvent are ASYNC, so
        // each post runs on its own pool thread. The two handlers of this one object can be
        // running at the same moment. Any state they share needs its own locking.
        // ServerEnvironmentChangeEvent has no mode and runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.kwailink.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppLaunchAccountLoadInitCompletedEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", ServiceTokenChangedEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", ServerEnvironmentChangeEvent.class),
        }));

        // The thread mode belongs to each handler, not to the event. game.event.k runs on the
        // posting thread here but on MAIN in MyCocosActivity. ak is ASYNC here and in
        // MyCocosActivity, but MAIN in JointOperationH5GameActivity and on the posting thread in
        // playstation.a.l and playstation.a.j. Handlers without a mode must not assume they are on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.h5.u.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.l.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bv.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", az.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ca.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.n.class),
            new SubscriberMethodInfo("onEvent", bb.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", cb.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", be.class),
            new SubscriberMethodInfo("onEvent", GameRoomDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class),
            new SubscriberMethodInfo("onEvent", aj.class),
            new SubscriberMethodInfo("onEvent", cd.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.c.class),
            new SubscriberMethodInfo("onEvent", bt.class),
            new SubscriberMethodInfo("onEvent", bx.class),
            new SubscriberMethodInfo("onEvent", v.class),
            new SubscriberMethodInfo("onEvent", bk.class),
            new SubscriberMethodInfo("onEvent", w.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.d.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.s.class),
            new SubscriberMethodInfo("onEvent", bz.class),
            new SubscriberMethodInfo("onEvent", ah.class),
            new SubscriberMethodInfo("onEvent", x.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.e.class),
            new SubscriberMethodInfo("onEvent", bu.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.q.class),
            new SubscriberMethodInfo("onEvent", ap.class),
            new SubscriberMethodInfo("onEvent", r.class),
            new SubscriberMethodInfo("onEvent", aq.class),
            new SubscriberMethodInfo("onEvent", bf.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ad.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bp.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", by.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ai.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", bl.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ak.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", bs.class),
            new SubscriberMethodInfo("onEvent", g.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.m.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.p.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", aw.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", am.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", al.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.m.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", au.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", at.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ar.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", an.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", av.class, ThreadMode.MAIN),
        }));

        // DownloadInfo and DownloadStatusChangeEvent run on the posting thread. Only feed.ktv.c.b
        // is forced onto MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.SongSelectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
            new SubscriberMethodInfo("onEvent", DownloadStatusChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.ktv.c.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.follow.c_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class),
        }));

        // combus.event.e runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.b.l.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.e.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.FeedAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class, ThreadMode.MAIN),
        }));

        // KwaiLinkStateChangeEvent is ASYNC; the three other handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.diandian.g.v.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.diandian.f.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.diandian.e_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // FeedAudioEvent.AudioPlayerStateEvent and feed.event.g are MAIN. DownloadInfo and
        // DownloadStatusChangeEvent run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.KtvSongAggregatedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
            new SubscriberMethodInfo("onEvent", DownloadStatusChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.g.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.login.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.l.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.q.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvnet", MyAccountEvent.class, ThreadMode.MAIN),
        }));

        // game.event.n runs on the posting thread; PSGameUserInfoResponseEvent is MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.posedance.b.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.n.class),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));

        // ConversationCacheChangedEvent is ASYNC here, while ConversationFragment takes it on the
        // posting thread and the compose fragments on MAIN. The three game events run on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.e.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ConversationCacheChangedEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.i.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.f.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.g.class),
        }));

        // The only handler is ASYNC, so it never runs on the main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.diandian.FilterSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
        }));

        // kcard.c.b is sticky, so a stored instance is replayed during register. kssync.c.b and
        // MyProfileChangeEvent are delivered only while registered.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.b.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.AudioPreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadInfo.class),
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FeedAudioEvent.AudioPlayerStateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.advertisement.AdsShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.q.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.a_2.class, ThreadMode.MAIN),
        }));

        // Same events and modes as posedance.b, but kept as its own entry for its own class.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.facemagic.facedance.t.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.n.class),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.travel.ui.TravelMapActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.travel.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.a_2.class, ThreadMode.MAIN),
        }));

        // This list is separate from MainFragment's, and adding a handler to one does not add it
        // to the other. Here only UpgradeInfoChangeEvent and advertisement.a.c are sticky;
        // advertisement.a.b is absent. friendrquest.event.b runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.BMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpgradeInfoChangeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.b.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ContactNotifyChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.b.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.share.b.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.q.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.r.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.a.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ABConfigRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NewFriendJoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.f.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.vip.d.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.friendrquest.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.j.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.c.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.profile.c.j.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChatRoomAchievementRuleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameTopRankActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.follow.b.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.chat.components.mydao.c.a_2.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.GameRecyclerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.a_2.class, ThreadMode.MAIN),
        }));

        // Priority 10 on game.event.q and game.event.r makes this controller handle both events
        // before MainFragment, BMainFragment and MyObtainActivity. Those take the same two events
        // on MAIN at priority 0. With a main-thread post, the controller's handler has returned
        // before theirs start. With a post from elsewhere, all are queued to the main thread in
        // that same order. As a MAIN handler it cannot stop the event from reaching the priority-0
        // subscribers.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.cache2.GameTimeCountController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.q.class, ThreadMode.MAIN, 10, false),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.r.class, ThreadMode.MAIN, 10, false),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ktv.frag.KtvMvRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.f.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.SogameMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppLaunchAccountLoadInitCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishSplashEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.t.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.SplashAdFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.e.class, ThreadMode.MAIN),
        }));

        // Every handler except advertisement.a.a_2 and advertisement.a.d (both ASYNC) runs on the
        // posting thread. A post from the main thread runs them inline and blocks the poster until
        // they return. A post from a worker runs them on that worker.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.a.l.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.n.class),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.m.class),
            new SubscriberMethodInfo("onEvent", GameRoomDissolvedEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.d.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class),
            new SubscriberMethodInfo("onEvent", ai.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.c.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.d.class),
            new SubscriberMethodInfo("onEvent", GetShareInfoEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.e.class),
            new SubscriberMethodInfo("onEvent", aq.class),
            new SubscriberMethodInfo("onEvent", ap.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.d.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", as.class),
            new SubscriberMethodInfo("onEvent", p.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.p.class),
            new SubscriberMethodInfo("onEvent", aw.class),
            new SubscriberMethodInfo("onEvent", am.class),
            new SubscriberMethodInfo("onEvent", al.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.n.class),
            new SubscriberMethodInfo("onEvent", au.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.a_2.class),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.h.class),
            new SubscriberMethodInfo("onEvent", ak.class),
            new SubscriberMethodInfo("onEvent", ar.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.k.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.ChatGiftPanel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", h.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", i.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.b.class, ThreadMode.MAIN),
        }));

        // Priority 10 on game.event.b puts this subscriber first. GameResTimelyLoadingActivity
        // follows at priority 9. The MAIN subscribers at priority 0 come last:
        // GameEngineLoadingActivity, GameSkinListFragment, GameSkinInfoFragment,
        // GameFavoriteBubbleChildView and GameRecyclerView. For a post from the main thread, both
        // BACKGROUND handlers go onto the one background queue in that order, so this one finishes
        // before GameResTimelyLoadingActivity's starts. For a post from a worker thread, both run
        // inline on that thread in the same order. Because the mode is not POSTING, this handler
        // cannot cancel delivery to the later subscribers. EventBus throws if cancelEventDelivery
        // is called from any other mode.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.c.l.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.b.class, ThreadMode.BACKGROUND, 10, false),
        }));

        // BaseActivity is indexed under its own class. EventBus reaches this entry for a subclass
        // only while walking up from that subclass. A subclass may list an onEvent for
        // FinishActivityEvent or UserLockEvent as well. In that case EventBus keeps the subclass
        // method, found first, and skips this one for the same name and type, so only one of the
        // two is called per event.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.ui.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UserLockEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.ui.TipViewHelper.Tip.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.h.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.linkmic.mgr.k.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.n.class, ThreadMode.MAIN),
        }));

        // feed.publish.event.a_2 is BACKGROUND, so a main-thread post is handled later on the
        // shared background thread and not inline.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.d_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.a_2.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.NoveltyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ImagePreviewOkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friend.d.h.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.MAIN),
        }));

        // Priority 10 on avatarframe.a.a_2 runs this handler before MainFragment, BMainFragment
        // and MyObtainActivity, which all take the same event on MAIN at priority 0. Dropping it
        // to 0 would leave the order to whichever object registered first.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.avatarframe.i.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.avatarframe.a.a_2.class, ThreadMode.MAIN, 10, false),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.GameHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.daily.b.c.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.f.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.ChatRoomView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.g.class, ThreadMode.MAIN),
        }));

        // Priority 100 places this handler ahead of every other chatroom.event.a_2 subscriber, all
        // of which use priority 0 on MAIN. Those are chatroom.d.bg, ConversationFragment,
        // SquareFeedFragment, NoveltyFragment, BaseChatMultiGameAcitivity and
        // ChatRoomFloatWindowView. Priority only orders live posts. The sticky replay on register
        // goes to the registering object alone and ignores priority. Because the mode is MAIN,
        // registering on the main thread delivers the stored event inside the register call
        // itself. Any state the handler reads must therefore exist before registering.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.a_2.class, ThreadMode.MAIN, 100, true),
        }));

        // Same threading as playstation.a.l: the posting thread for all but the two ASYNC
        // advertisement events. av and linkmic.c.d are the additional entries, also on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.playstation.a.j.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.n.class),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.m.class),
            new SubscriberMethodInfo("onEvent", GameRoomDissolvedEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.d.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class),
            new SubscriberMethodInfo("onEvent", PSGameUserInfoResponseEvent.class),
            new SubscriberMethodInfo("onEvent", ai.class),
            new SubscriberMethodInfo("onEvent", PSGameShowUserProfileResEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.c.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.d.class),
            new SubscriberMethodInfo("onEvent", GetShareInfoEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.e.class),
            new SubscriberMethodInfo("onEvent", aq.class),
            new SubscriberMethodInfo("onEvent", ap.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.a_2.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.advertisement.a.d.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", as.class),
            new SubscriberMethodInfo("onEvent", p.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.p.class),
            new SubscriberMethodInfo("onEvent", aw.class),
            new SubscriberMethodInfo("onEvent", am.class),
            new SubscriberMethodInfo("onEvent", al.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.n.class),
            new SubscriberMethodInfo("onEvent", au.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.a_2.class),
            new SubscriberMethodInfo("onEvent", KickOffUiShowEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.h.class),
            new SubscriberMethodInfo("onEvent", ak.class),
            new SubscriberMethodInfo("onEvent", ar.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.payment.d.k.class),
            new SubscriberMethodInfo("onEvent", av.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.c.d.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.activity.MyGloryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.setting.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DownloadUpgradeApkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.kcard.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BindPhoneNumResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.c.class, ThreadMode.MAIN),
        }));

        // Priority 10 applies only to glory.c.b, putting this handler ahead of MainFragment,
        // BMainFragment and MyObtainActivity at 0. The AppPushClickEvent entry keeps priority 0.
        // So do relation.q, chat.c_2, diandian.e_2, combus.p and chatroom.af, so among those only
        // registration order decides who sees a push click first.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.b.class, ThreadMode.MAIN, 10, false),
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.p.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
        }));

        // p runs on the posting thread; every other handler is MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameAcitivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InputTextFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", m.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", p.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.mgr.bj.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.glory.fragment.UserGloryCategoryPageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.glory.c.a_2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.publish.GalleryWallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocalMediaBucketItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaChooseOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SeqMediaPreviewOkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.d.class, ThreadMode.MAIN),
        }));

        // Integer.MAX_VALUE is the largest priority there is, so this MyAccountStatusChangedEvent
        // handler sorts ahead of every other subscriber to that event, including the ASYNC one on
        // combus.statistics.c. Another subscriber given the same MAX_VALUE would not overtake it.
        // Equal priorities fall back to registration order. If the event is posted on the main
        // thread, this MAIN handler runs inline and returns before the ASYNC handler is even
        // queued. If it is posted from another thread, this handler is queued to the main thread
        // and the ASYNC one to the pool, and the two can overlap. LoginSuccessEvent is BACKGROUND:
        // a post from the main thread runs it on EventBus's single background thread, and a post
        // from any other thread runs it inline on that thread. MainProcessInitEvent has no mode,
        // so it runs on whatever thread posts it.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.launch.SogameLaunchInitManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MyAccountStatusChangedEvent.class, ThreadMode.MAIN, Integer.MAX_VALUE, false),
            new SubscriberMethodInfo("onEvent", LoginSuccessEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", MainProcessInitEvent.class),
        }));

        // Five of these six handlers are ASYNC, so each post runs on a fresh pool thread. Two of
        // them, or two posts of the same event, can execute concurrently on this object. Only
        // kssync.c.d is on MAIN. MyProfileChangeEvent is ASYNC here but MAIN in MainFragment,
        // BMainFragment and MyProfileActivity.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.kssync.d_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.a_2.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", MyProfileChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.e.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.f.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.kssync.c.b.class, ThreadMode.ASYNC),
        }));

        // FriendChangeEvent is ASYNC here. Each post runs on a pool thread, apart from the MAIN
        // handlers of the same event.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.search.local.b.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.gift.adapter.GiftPanelItemAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.d.d.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.gift.d.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.b.class, ThreadMode.MAIN),
        }));

        // ChatMessageDatabaseChangedEvent, combus.event.j and chat.d.g are BACKGROUND, and
        // chat.d.h is ASYNC. SendingChatMessageCacheChangedEvent, the two attachment events,
        // GameResultShowEvent and game.event.a_2 run on the posting thread. Only chat.d.a_2,
        // game.event.k, KwaiLinkStateChangeEvent and game.event.e are guaranteed to run on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.view.ComposeMessageView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ChatMessageDatabaseChangedEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", SendingChatMessageCacheChangedEvent.class),
            new SubscriberMethodInfo("onEvent", AttachmentDownloadingChangeEvent.class),
            new SubscriberMethodInfo("onEvent", AttachmentUploadingChangeEvent.class),
            new SubscriberMethodInfo("onEvent", GameResultShowEvent.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.j.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.g.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.a_2.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.k.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.game.event.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chat.d.h.class, ThreadMode.ASYNC),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.loadimage.d.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", b_2.class, ThreadMode.MAIN),
        }));

        // GameLaunchPushDataEvent is ASYNC, and the other handlers are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.d.cd.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", bb.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameLaunchPushDataEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.event.o.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", GameResTimelyDownloadCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", TeamMatchCancelEvent.class, ThreadMode.MAIN),
        }));

        // profile.event.a_2 and KwaiLinkStateChangeEvent are ASYNC and may overlap each other.
        // chatroom.event.r and chatroom.event.g run on the posting thread. The rest are MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chatroom.af.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.relation.profile.event.a_2.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", KwaiLinkStateChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.base.j.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.r.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.g.class),
            new SubscriberMethodInfo("onEvent", AppPushClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.chatroom.event.l.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.videoprocess.e.a_2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.videoprocess.c.c.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.diandian.DiandianActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.diandian.f.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.diandian.f.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.antispam.event.b.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.chat.fragment.CallAcceptFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.c.e.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.c.a_2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.linkmic.c.b.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.combus.event.s.class, ThreadMode.MAIN),
        }));

        // Both handlers run on the posting thread, while profile.c.t takes the same two events on
        // MAIN.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.feed.manager.l.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.publish.event.b.class),
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.feed.event.b.class),
        }));

        // BlacklistChangeEvent is ASYNC and FriendChangeEvent is BACKGROUND. A blacklist change
        // can therefore be handled on a pool thread while a friend change is still running on the
        // background thread.
        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.combus.relation.friendrquest.n.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", BlacklistChangeEvent.class, ThreadMode.ASYNC),
            new SubscriberMethodInfo("onEvent", FriendChangeEvent.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.kwai.sogame.subbus.game.ui.webviewproxy.X5WebView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.kwai.sogame.subbus.playstation.h5.u.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Entries are keyed by their subscriber class. A second putIndex for the same class replaces
     * the earlier entry instead of merging with it. Every handler of one class must therefore sit
     * in a single array.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces an existing key silently, so a repeated subscriber class would lose
        // its earlier method list without any error.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for each class on a subscriber's class chain, but only once this index
     * has been added to the bus through its builder.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup matches the exact runtime class only; a subclass that has no entry of its own
        // gets null here. EventBus walks up the class chain itself and asks again for each
        // superclass, so a subclass and its indexed base class are looked up separately.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A null result tells EventBus this class is not indexed. For that one class it then falls
        // back to scanning methods by reflection, and it keeps walking up to the superclass
        // afterwards.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
