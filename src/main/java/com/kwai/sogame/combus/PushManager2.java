/*
 * Receives server push packets and the app's push-click events, turning each packet into an app
 * event, a badge update or an in-app toast. A packet whose topic passes accepts is handed to
 * onPacket, which queues it on a private handler thread where a topic switch picks the handler;
 * every handler parses the payload as protobuf nano and swallows parse failures after logging. The
 * secret-signal handler builds a two-button toast whose buttons carry URIs made from the three URI
 * constants plus a uuid query. When a button is clicked, onEvent on the main thread parses the
 * same URI back and follows the user, opens a chat, or does nothing. The getShareInfo methods are
 * a separate group of blocking wrappers over ShareApi.
 */
package com.kwai.sogame.combus;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kuaishou.im.game.nano.ImGameBadge;
import com.kuaishou.im.game.nano.ImGameShare;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.badge.BadgeTypeEnum;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.share.ShareApi;
import com.kwai.sogame.combus.share.data.GameSharePushData;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AppContext;
import app.core.DelayedHandlerThread;
import app.core.EventBusHelper;
import com.kwai.sogame.combus.share.event.GameSharePushEvent;
import app.core.GameSkinBadgeManager;

public class PushManager2 implements PacketDataListener {
    private static final String TAG = "PushManager";

    /**
     * The three URI constants are used both to build toast button links and to match them in
     * onEvent, so changing one changes both sides.
     */
    private static final String FOLLOW_URI_PREFIX = "kuai://cipher/follow/";
    private static final String PLAY_URI_PREFIX = "kuai://cipher/play/";
    private static final String IGNORE_URI = "kuai://cipher/ignore";
    private static final String QUERY_UUID = "uuid";

    /**
     * Single queue on which all packet handlers run, so pushes are handled one at a time, off the
     * caller's thread.
     */
    private DelayedHandlerThread pushExecutor;
    private static volatile PushManager2 instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock ensures the constructor, and so the event-bus registration, runs once.
     */
    public static PushManager2 getInstance() {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2();
                }
            }
        }
        return instance;
    }

    private PushManager2() {
        pushExecutor = new DelayedHandlerThread(TAG);
        // Registration is what lets onEvent receive AppPushClickEvent; it happens in the
        // constructor, so clicks are only handled once getInstance has been called.
        EventBusHelper.register2(this);
    }


    @Override
    public void onPacket(final PacketData packet) {
        if (packet == null) {
            return;
        }
        Logger.logInfo(TAG, " processPacketData Command = " + packet.getTopic());
        // The packet is captured in the runnable, so parsing and every handler call happen later
        // on pushExecutor, not on the thread that delivered the packet.
        pushExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Topics not listed are dropped silently; this list must stay in step with the one
                // in accepts.
                switch (packet.getTopic()) {
                    case "Push.Game.Share":
                        handleGameSharePush(packet);
                        break;
                    case "Push.ClientBadge":
                        handleClientBadgePush(packet);
                        break;
                    case "Push.Secret.Signal.Match":
                        handleSecretSignalMatch(packet);
                        break;
                }
            }
        });
    }

    @Override
    public boolean accepts(PacketData data) {
        // A null packet or an empty topic is rejected before the switch, since a switch on a null
        // String would throw.
        if (data == null || TextUtils.isEmpty(data.getTopic())) {
            return false;
        }
        switch (data.getTopic()) {
            case "Push.ClientBadge":
            case "Push.Game.Share":
            case "Push.Secret.Signal.Match":
                return true;
            default:
                return false;
        }
    }

    private void handleGameSharePush(PacketData data) {
        // A null payload is skipped rather than handed to the parser.
        if (data == null||data.getPayload()==null) {
            return;
        }
        try {
            ImGameShare.GameSharePush rsp = ImGameShare.GameSharePush.parseFrom(data.getPayload());
            if (rsp != null) {
                GameSharePushData pushData = new GameSharePushData(rsp);
                // Posted as an event, so listeners, not this class, decide what to do with the
                // share push.
                EventBusHelper.post3(new GameSharePushEvent(pushData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.logError("PushManager", "Push.Game.Share parse error");
        }
    }

    /**
     * All the getShareInfo methods follow the same pattern: the call blocks until ShareApi
     * answers, and the data is returned only when the result exists and reports success, otherwise
     * null; callers must handle null.
     */
    public ThirdPartyShareInfo getDefaultShareInfo() {
        PbResult<ThirdPartyShareInfo> result = ShareApi.requestThirdPartyShareInfo(2, 0, "", "");
        if (result != null && result.isSuccess()) {
            return result.getData();
        }
        return null;
    }

    public ThirdPartyShareInfo getShareInfoByType(int uniqueType) {
        PbResult<ThirdPartyShareInfo> result =
                ShareApi.requestThirdPartyShareInfo(uniqueType, 2, "", "");
        if (result != null && result.isSuccess()) {
            return result.getData();
        }
        return null;
    }

    public ThirdPartyShareInfo getShareInfoByKey(String clientShareKey) {
        PbResult<ThirdPartyShareInfo> result = ShareApi.requestThirdPartyShareInfo(3, 2, clientShareKey, "");
        if (result != null && result.isSuccess()) {
            return result.getData();
        }
        return null;
    }

    public ThirdPartyShareInfo getShareInfoByKeyAndType(String clientShareKey, int uniqueType) {
        // Unlike the three methods above, this and the next use the six-argument request form,
        // which carries a numeric type and the share key as extra arguments.
        PbResult<ThirdPartyShareInfo> result = ShareApi.requestThirdPartyShareInfo(5, 1, "", "", uniqueType, clientShareKey);
        if (result != null && result.isSuccess()) {
            return result.getData();
        }
        return null;
    }

    /**
     * 根据 gameCode + clientShareKey + category 拉取分享信息
     */
    public ThirdPartyShareInfo getShareInfoByKeyAndSource(String clientShareKey, String gameCode, int categoryId) {
        PbResult<ThirdPartyShareInfo> result = ShareApi.requestThirdPartyShareInfo(6, 1, gameCode, "", categoryId, clientShareKey);
        if (result != null && result.isSuccess()) {
            return result.getData();
        }
        return null;
    }



    //处理clientbadge小红点推送
    public void handleClientBadgePush(PacketData data) {
        if (data == null||data.getPayload()==null) {
            return;
        }
        try {
            ImGameBadge.ClientBadgePush rsp = ImGameBadge.ClientBadgePush.parseFrom(data.getPayload());
            if (rsp != null) {
                // The single pushed type is wrapped in a one-element array to use the same bulk
                // apply path, along with the server timestamp from the push.
                BadgeManager.getInstance().applyServerBadges(rsp.serverTs, new int[]{rsp.badgeType});
                if (Logger.isDebugEnabled()) {
                    Logger.logDebug(TAG, "badge push type=" + rsp.badgeType);
                }
                if (BadgeTypeEnum.isType1(rsp.badgeType)) {
                    // For this badge type the content field is itself a nested protobuf; a parse
                    // failure here lands in the same catch as the outer parse.
                    ImGameBadge.SkinBadge badgeRsp = ImGameBadge.SkinBadge.parseFrom(rsp.content);
                    GameSkinBadgeManager.getInstance().addBadges(badgeRsp);
                }else if(BadgeTypeEnum.isType2(rsp.badgeType)){
                    AppSharedPrefs.remove2("pref_key_red_point_tab");//删除红点按钮
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.logError("PushManager", "client badge parse error");
        }
    }


    /**
     * This handler catches Exception, not just parse errors, so a null user in the message, which
     * makes rsp.user.uid throw, is also only logged.
     */
    private void handleSecretSignalMatch(PacketData data) {
        if (data == null||data.getPayload()==null) {
            return;
        }
        try {
            ImGameSecretSignal.MatchInfo4Sharer rsp = ImGameSecretSignal.MatchInfo4Sharer.parseFrom(data.getPayload());
            if (rsp != null) {
                UserProfile profile = RelationUtils.getProfileData(rsp.user.uid, true);
                if (profile != null) {
                    String pushContent = rsp.description;
                    // Button texts depend on expiry and relation: expired and friend gives
                    // send_message and ignore; expired and not friend gives follow_other and
                    // ignore; not expired and friend gives play_game and already_follow; not
                    // expired and not friend gives play_game and follow_other.
                    String operation1 = AppContext.getApplication().getResources().getString(rsp.secretSignalExpire ? (RelationUtils.isFriendOrFollowing(rsp.user.uid) ? R.string.send_message : R.string.follow_other) : R.string.play_game);
                    String operation2 = AppContext.getApplication().getResources().getString(rsp.secretSignalExpire ? R.string.ignore : (RelationUtils.isFriendOrFollowing(rsp.user.uid) ? R.string.already_follow : R.string.follow_other));
                    //左右按钮对应跳转链接
                    String url1;
                    // The left link goes to follow only when the signal expired and the user is
                    // not yet a friend or followed; in the other three cases it opens a chat
                    // through the play path, matching the labels above.
                    if (rsp.secretSignalExpire && !RelationUtils.isFriendOrFollowing(rsp.user.uid)) {
                        url1 = FOLLOW_URI_PREFIX;
                    } else {
                        url1 = PLAY_URI_PREFIX;
                    }
                    Uri.Builder builder = new Uri.Builder();
                    builder.path(url1);
                    builder.appendQueryParameter(QUERY_UUID, String.valueOf(rsp.user.uid));
                    String playUri = builder.build().toString();

                    String url2;
                    // The right link is follow only for a live signal and a non-friend, the one
                    // case whose right label is follow_other; otherwise it is the ignore link.
                    if (!rsp.secretSignalExpire && !RelationUtils.isFriendOrFollowing(rsp.user.uid)) {
                        url2 = FOLLOW_URI_PREFIX;
                    } else {
                        url2 = IGNORE_URI;
                    }
                    builder = new Uri.Builder();
                    builder.path(url2);
                    builder.appendQueryParameter(QUERY_UUID, String.valueOf(rsp.user.uid));
                    String ignoreUri = builder.build().toString();

                    // The avatar and nickname come from the looked-up profile, and no toast is
                    // sent when the lookup returns null.
                    MessageToastData toast = new MessageToastData(6,
                            profile.getAvatar(), profile.getNickname(),
                            pushContent, operation1, operation2, playUri, ignoreUri);
                    AppPushManager.getInstance().dispatchToast(toast);
                }
            }
        } catch (Exception e) {
           Logger.logWarn(TAG,e.getMessage());
        }
    }

    /**
     * Runs on the main thread because the play branch starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event) {
        Logger.info("onEvent AppPushClickEvent");
        if (event == null || TextUtils.isEmpty(event.getContent())) {
            return;
        }
        // Only the path is compared against the constants, so any query besides uuid is ignored;
        // an unmatched path falls through with no action.
        Uri uri = Uri.parse(event.getContent());
        String path = uri.getPath();
        try {
            if (FOLLOW_URI_PREFIX.equals(path)) {
                // Long.parseLong throws on a missing or non-numeric uuid, and the catch below
                // drops the click without any action.
                long uuid = Long.parseLong(uri.getQueryParameter(QUERY_UUID));
                FollowManager.getInstance().followUserAsync(-1, uuid, 28, "");
            } else if (PLAY_URI_PREFIX.equals(path)) {
                long uuid = Long.parseLong(uri.getQueryParameter(QUERY_UUID));
                ChatTargetInfo info = new ChatTargetInfo();
                info.setTargetId(uuid);
                info.setTargetType(0);
                ComposeMessageActivity.startComposeMessage(AppContext.getApplication(), info);
            } else if (IGNORE_URI.equals(path)) {
                //忽略就是忽略
            }
        } catch (Exception e) {
            // uuid 无效时忽略
        }
    }
}
