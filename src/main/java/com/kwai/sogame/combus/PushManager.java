/*
 * Receives three kinds of server push packets, decodes each on a background handler thread, and
 * hands the result to other managers or to the event bus. The packet layer calls accepts() to
 * select the packets, then onPacket(), which posts the decoding work so the caller's thread is
 * never blocked by parsing. Share pushes become GameSharePushEvent posts, and badge pushes update
 * BadgeManager and skin or preference state. Cipher match pushes become a toast whose two buttons
 * carry URI actions, and onEvent later reads those actions back when the toast is clicked. The
 * same singleton also wraps ShareBiz share-info requests, which return null on any failure.
 */
package com.kwai.sogame.combus;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kuaishou.im.game.nano.ImGameBadge;
import com.kuaishou.im.game.nano.ImGameShare;
import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.async.NonPersistentHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.badge.BadgeTypeEnum;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.share.ShareBiz;
import com.kwai.sogame.combus.share.data.GameSharePushData;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.share.event.GameSharePushEvent;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.skin.kvt.GameSkinKvtManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旧版client推送处理类
 */
@Deprecated
public class PushManager implements PacketDataHandler {
    private static final String TAG = "PushManager";

    /**
     * These three action constants are written as the URI path in processPushCipherMatch and
     * compared with Uri.getPath() in onEvent, so any change here must keep the two sides matching.
     */
    private static final String ACTION_CIPHER_PLAY = "kuai://cipher/play/";
    private static final String ACTION_CIPHER_FOLLOW = "kuai://cipher/follow/";
    private static final String ACTION_CIPHER_IGNORE = "kuai://cipher/ignore";
    private static final String PARAM_UUID = "uuid";

    /**
     * Volatile so that the double-checked locking in getInstance() never hands out a
     * half-constructed instance to another thread.
     */
    private static volatile PushManager sInstance;

    /**
     * Single worker thread created once in the constructor, so pushes are decoded one at a time in
     * the order they arrive.
     */
    private NonPersistentHandlerThread mNonPersistentHandlerThread;

    public static PushManager getInstance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }
        return sInstance;
    }

    private PushManager() {
        mNonPersistentHandlerThread = new NonPersistentHandlerThread(TAG);
    }

    /**
     * Must be called before toast clicks can be handled, because onEvent only receives
     * AppPushClickEvent after this registration.
     */
    public void init() {
        EventBusProxy.register(this);
    }

    @Override
    public void onPacket(final PacketData data) {
        if (data == null) {
            return;
        }
        MyLog.v(TAG, " processPacketData Command = " + data.getCommand());
        mNonPersistentHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                switch (data.getCommand()) {
                    case "Push.Game.Share":
                        processPushShare(data);
                        break;
                    case "Push.ClientBadge":
                        processPushBadge(data);
                        break;
                    case "Push.Secret.Signal.Match":
                        processPushCipherMatch(data);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean accepts(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }
        switch (data.getCommand()) {
            case "Push.ClientBadge":
            case "Push.Game.Share":
            case "Push.Secret.Signal.Match":
                return true;
            default:
                return false;
        }
    }

    /**
     * 处理游戏分享好友内推送
     *
     * @param data
     */
    final void processPushShare(PacketData data) {
        if (data == null || data.getData() == null) {
            return;
        }
        try {
            ImGameShare.GameSharePush pushShare = ImGameShare.GameSharePush.parseFrom(data.getData());
            if (pushShare != null) {
                GameSharePushData pushData = new GameSharePushData(pushShare);
                EventBusProxy.post(new GameSharePushEvent(pushData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(TAG, "Push.Game.Share parse error");
        }
    }

    /**
     * 获取基础分享信息
     */
    public ThirdPartyShareInfo getBasicShareSync() {
        GlobalPBParseResponse<ThirdPartyShareInfo> response = ShareBiz.getThirdPartyShareInfo(
                2,
                0, "", "");
        if (response != null && response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * 获取个人大图分享信息
     */
    public ThirdPartyShareInfo getBigPicShareSync(int shareType) {
        GlobalPBParseResponse<ThirdPartyShareInfo> response = ShareBiz.getThirdPartyShareInfo(
                shareType,
                2, "", "");
        if (response != null && response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * 获取多人游戏邀请分享信息
     */
    public ThirdPartyShareInfo getMultiGameShareSync(String deepLink) {
        GlobalPBParseResponse<ThirdPartyShareInfo> response = ShareBiz.getThirdPartyShareInfo(
                3,
                2,
                deepLink, "");
        if (response != null && response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * 获取群聊好友邀请分享信息
     *
     * @param liveId
     */
    public ThirdPartyShareInfo getChatRoomShareSync(String liveId, int type) {
        GlobalPBParseResponse<ThirdPartyShareInfo> response = ShareBiz.getThirdPartyShareInfo(
                5,
                1,
                "", "", type, liveId);
        if (response != null && response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * 获取群聊游戏结算信息分享信息
     *
     * @param liveId
     * @param matchId
     * @param groupType
     */
    public ThirdPartyShareInfo getChatRoomGameShareSync(String liveId, String matchId,
                                                        int groupType) {
        GlobalPBParseResponse<ThirdPartyShareInfo> response = ShareBiz.getThirdPartyShareInfo(
                6,
                1,
                matchId, "", groupType, liveId);
        if (response != null && response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * 获取推荐动态分享信息
     *
     * @param feedId
     * @param avatar
     */
    public ThirdPartyShareInfo getFeedShareSync(String feedId, String avatar) {
        ImGameShare.FeedItemShare feedShareCard = new ImGameShare.FeedItemShare();
        feedShareCard.feedId = feedId;
        feedShareCard.avatar = avatar;
        GlobalPBParseResponse<ThirdPartyShareInfo> response = ShareBiz.getThirdPartyShareInfo(
                12,
                1,
                "", "", 0, "", MessageNano.toByteArray(feedShareCard));
        if (response != null && response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * 处理红点推送
     *
     * @param data
     */
    public void processPushBadge(PacketData data) {
        if (data == null || data.getData() == null) {
            return;
        }

        try {
            ImGameBadge.ClientBadgePush pb = ImGameBadge.ClientBadgePush.parseFrom(data.getData());
            if (pb != null) {
                // The single pushed type is wrapped in a one-element array, together with the
                // server timestamp, because applyServerBadges takes a list of types.
                BadgeManager.getInstance().applyServerBadges(pb.serverTs, new int[]{pb.badgeType});
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "badge push type=" + pb.badgeType);
                }
                // For type 1, the pb.content bytes are parsed a second time as a SkinBadge. If
                // that inner parse fails, it also lands in the catch below, but the badge applied
                // above is already recorded.
                if (BadgeTypeEnum.isType1(pb.badgeType)) {
                    ImGameBadge.SkinBadge skinBadge = ImGameBadge.SkinBadge.parseFrom(pb.content);
                    GameSkinKvtManager.getInstance().writeBadge(skinBadge);
                } else if (BadgeTypeEnum.isType2(pb.badgeType)) {
                    // For type 2, no payload is read. The stored red-point preference is just
                    // removed.
                    MyPrivatePreference.removePreference("pref_key_red_point_tab");
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(TAG, "client badge parse error");
        }

    }

    /**
     * 处理加密信号匹配推送
     *
     * @param data
     */
    final void processPushCipherMatch(PacketData data) {
        if (data == null || data.getData() == null) {
            return;
        }
        try {
            ImGameSecretSignal.MatchInfo4Sharer info = ImGameSecretSignal.MatchInfo4Sharer.parseFrom(data.getData());
            // Any exception, including a parse failure or a null field inside info, is caught by
            // the broad catch at the end and only logged as a warning.
            if (info != null) {
                Profile profile = RP.getUserProfile(info.user.uid, true);
                if (profile != null) {
                    String firstButton = GlobalData.getApplication().getResources()
                            .getString(info.secretSignalExpire ?
                                    (RP.isMyFriendOrFollow(info.user.uid) ? R.string.send_message : R.string.follow_other)
                                    : R.string.play_game);
                    String secondButton = GlobalData.getApplication().getResources()
                            .getString(info.secretSignalExpire ? R.string.ignore
                                    : (RP.isMyFriendOrFollow(info.user.uid) ?
                                    R.string.already_follow : R.string.follow_other));
                    String firstAction, secondAction;
                    // Only the path and a uuid query parameter are set, with no scheme or
                    // authority. onEvent later reads the same path and uuid back from the toast's
                    // content string.
                    Uri.Builder builder = new Uri.Builder();
                    builder.path((info.secretSignalExpire && !RP.isMyFriendOrFollow(info.user.uid)) ?
                            ACTION_CIPHER_FOLLOW : ACTION_CIPHER_PLAY);
                    builder.appendQueryParameter(PARAM_UUID, String.valueOf(info.user.uid));
                    firstAction = builder.build().toString();
                    // A fresh builder is needed, because reusing the first one would append a
                    // second uuid parameter to the second action.
                    builder = new Uri.Builder();
                    builder.path((info.secretSignalExpire || RP.isMyFriendOrFollow(info.user.uid)) ?
                            ACTION_CIPHER_IGNORE : ACTION_CIPHER_FOLLOW);
                    builder.appendQueryParameter(PARAM_UUID, String.valueOf(info.user.uid));
                    secondAction = builder.build().toString();
                    // The profile supplies the icon and nickname, and the description comes from
                    // the push. The first argument 6 is passed unchanged to MessageToastData.
                    MessageToastData data1 = new MessageToastData(6, profile.getIcon(),
                            profile.getNickName(), info.description, firstButton, secondButton, firstAction, secondAction);
                    AppPushManager.getInstance().dispatchToast(data1);
                }
            }
        } catch (Exception e) {
            MyLog.w(TAG, e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event) {
        MyLog.v("onEvent AppPushClickEvent");
        if (event == null || TextUtils.isEmpty(event.getContent())) {
            return;
        }
        Uri uri = Uri.parse(event.getContent());
        String path = uri.getPath();
        if (ACTION_CIPHER_FOLLOW.equals(path)) {
            try {
                long uuid = Long.parseLong(uri.getQueryParameter(PARAM_UUID));
                FollowManager.getInstance().followUserAsync(-1, uuid, 28, "");
            } catch (Exception e) {
                // malformed or missing uuid is ignored
            }
        } else if (ACTION_CIPHER_PLAY.equals(path)) {
            try {
                long uuid = Long.parseLong(uri.getQueryParameter(PARAM_UUID));
                ChatTargetInfo info = new ChatTargetInfo();
                info.setTargetId(uuid);
                info.setTargetType(0);
                ComposeMessageActivity.startComposeMessage(GlobalData.getApplication(), info);

            } catch (Exception e) {
                // malformed or missing uuid is ignored
            }
        } else if (ACTION_CIPHER_IGNORE.equals(path)) {
            // nothing to do for the ignore action
        }
    }
}
