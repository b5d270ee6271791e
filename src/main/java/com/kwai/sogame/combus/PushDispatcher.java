/*
 * Receives pushed packets as a PacketDataHandler, parses their protobuf payloads and turns them
 * into app events: game-share events, badge updates and secret-signal match toasts. accepts admits
 * three command strings, and onPacket posts each packet to a ThreadHandler as a PushCommandTask
 * that calls the matching handle method. After register subscribes it to the event bus, it also
 * acts on clicks of the toasts it built, using URLs it wrote itself. It further offers helper
 * methods that fetch third-party share information from the server.
 */
package com.kwai.sogame.combus;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kuaishou.im.game.nano.ImGameBadge;
import com.kuaishou.im.game.nano.ImGameShare;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.badge.BadgeTypeEnum;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.share.ShareRequests;
import com.kwai.sogame.combus.share.data.GameSharePushData;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.share.event.GameSharePushEvent;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.skin.manager.GameSkinKvtManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推送处理对象
 */
@Deprecated
public class PushDispatcher implements PacketDataHandler {
    /**
     * Lazy singleton created with double-checked locking on this volatile field.
     */
    private static volatile PushDispatcher instance;

    public static PushDispatcher getInstance() {
        if (instance == null) {
            synchronized (PushDispatcher.class) {
                if (instance == null) {
                    instance = new PushDispatcher();
                }
            }
        }

        return instance;
    }

    private PushDispatcher() {
    }


    public void register() {
        EventBusUtils.register(this);
    }

    /**
     * The ThreadHandler that PushCommandTasks are posted to, rather than being run inline in
     * onPacket.
     */
    private ThreadHandler logger = new ThreadHandler("PushManager");

    @Override
    public void onPacket(PacketData packetData) {
        if (packetData == null){
            return;
        }
        Logger.verbose("PushManager", " processPacketData Command = " + packetData.getCommand());
        logger.post(new PushCommandTask(this, packetData));
    }

    @Override
    public boolean accepts(PacketData data) {
        // A null or empty command, or any command outside these three, is rejected;
        // PushCommandTask switches on the same strings, so a new push type needs a case in both
        // places.
        if (null != data && !TextUtils.isEmpty(data.getCommand())) {
            switch (data.getCommand()) {
                case "Push.Game.Share":
                case "Push.Secret.Signal.Match":
                case "Push.ClientBadge":
                    return true;
            }
        }
        return false;
    }
    final void handleGameShare(PacketData packet) {
        if (packet == null || packet.getPayload() == null) {
            return;
        }
        try {

            // Only a malformed payload is caught; a parsed push is wrapped and posted to event-bus
            // subscribers as a GameSharePushEvent.
            ImGameShare.GameSharePush gameSharePush = ImGameShare.GameSharePush.parseFrom(packet.getPayload());
            if (gameSharePush != null) {
                GameSharePushData gameSharePushData = new GameSharePushData(gameSharePush);
                EventBusUtils.post(new GameSharePushEvent(gameSharePushData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(TAG, "Push.Game.Share parse error");
        }
    }

    /**
     * Each fetch method sends the same request with different fixed arguments and returns the data
     * only when a result came back and reports success; otherwise it returns null, which callers
     * must handle.
     */
    public ThirdPartyShareInfo fetchDefaultShareInfo(){
        PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(2, 0, "", "");
        if(result != null && result.isSuccess()){
            return result.getData();
        }
        return null;
    }

    public ThirdPartyShareInfo fetchShareInfo(int gameId) {
        PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(gameId, 2, "", "");
        if(result != null && result.isSuccess()){
            return result.getData();
        }
        return null;
    }
    public ThirdPartyShareInfo fetchShareInfoByKey(String shareKey) {
        PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(3, 2, shareKey, "");
        if(result != null && result.isSuccess()){
            return result.getData();
        }
        return null;
    }

    public ThirdPartyShareInfo fetchRoomShareInfo(String feedId, int liveType) {
        PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(5, 1, "", "", liveType, feedId);
        if(result != null && result.isSuccess()){
            return result.getData();
        }
        return null;
    }

    public ThirdPartyShareInfo fetchShareInfoWithTitle(String feedId, String title, int liveType) {
        PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(6, 1, title, "", liveType, feedId);
        if(result != null && result.isSuccess()){
            return result.getData();
        }
        return null;
    }

    public ThirdPartyShareInfo fetchFeedShareInfo(String photoId, String photoUrl) {
        ImGameShare.FeedItemShare feedItem = new ImGameShare.FeedItemShare();
        feedItem.feedId = photoId;
        feedItem.avatar = photoUrl;
        // The photo id and URL travel as a serialized FeedItemShare message in the request's extra
        // bytes.
        PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(12, 1, "", "", 0, "", MessageNano.toByteArray(feedItem));
        if(result != null && result.isSuccess()){
            return result.getData();
        }
        return null;
    }

    public void handleClientBadge(PacketData data) {
        if (data == null || data.getPayload() == null) {
            return;
        }
        try {
            ImGameBadge.ClientBadgePush push = ImGameBadge.ClientBadgePush.parseFrom(data.getPayload());
            if (push != null) {
                // The server badge state is applied first, with the push's server timestamp and
                // its single badge type, so it takes effect even if the type-specific step below
                // fails.
                BadgeManager.getInstance().applyServerBadges(push.serverTs, new int[]{push.badgeType});

                if (Logger.isLogEnabled()) {
                    Logger.info(TAG, "badge push type=" + push.badgeType);
                }

                if (BadgeTypeEnum.isType1(push.badgeType)) {
                    // For the first type, the content field is itself a SkinBadge message. If it
                    // fails to parse, the catch below logs the error after the badge was already
                    // applied.
                    ImGameBadge.SkinBadge skinBadge = ImGameBadge.SkinBadge.parseFrom(push.content);
                    GameSkinKvtManager.getInstance().saveBadge(skinBadge);
                } else if (BadgeTypeEnum.isType2(push.badgeType)){
                    // For the second type, the stored pref_key_red_point_tab entry is removed.
                    PrefsHelper.removeKey("pref_key_red_point_tab");
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(TAG, "client badge parse error");
        }
    }

    final void handleSecretSignalMatch(PacketData data) {
        if (data == null || data.getPayload() == null) {
            return;
        }
        try {
            ImGameSecretSignal.MatchInfo4Sharer sharer = ImGameSecretSignal.MatchInfo4Sharer.parseFrom(data.getPayload());
            if (sharer != null) {
                // The sharer's profile is looked up first; with no profile, no toast is shown.
                UserProfile userProfile = RelationUtils.getProfileData(sharer.user.uid, true);
                if (userProfile != null) {
                    // Labels and URLs depend on whether the signal expired and whether the sharer
                    // is a friend or followed. Expired and related gives send_message/ignore with
                    // URLs play/ignore. Expired and unrelated gives follow_other/ignore with
                    // follow/ignore. Not expired and related gives play_game/already_follow with
                    // play/ignore. Not expired and unrelated gives play_game/follow_other with
                    // play/follow.
                    String okString = AppContext.getApplication().getResources().getString(sharer.secretSignalExpire ?
                            (RelationUtils.isFriendOrFollowing(sharer.user.uid) ? R.string.send_message : R.string.follow_other)
                                    : R.string.play_game);
                    String cancelText = AppContext.getApplication().getResources().getString(sharer.secretSignalExpire ?
                            R.string.ignore
                            : (RelationUtils.isFriendOrFollowing(sharer.user.uid) ? R.string.already_follow : R.string.follow_other) );
                    String okUrl = "";
                    Uri.Builder okUri = new Uri.Builder();
                    okUri.path(sharer.secretSignalExpire && !RelationUtils.isFriendOrFollowing(sharer.user.uid)?
                            "kuai://cipher/follow/" : "kuai://cipher/play/");
                    // The sharer's uid goes in the uuid query parameter, which onEvent parses back
                    // into a long when the toast is clicked.
                    okUri.appendQueryParameter("uuid", String.valueOf(sharer.user.uid));
                    okUrl = okUri.build().toString();
                    String cancelUrl = "";
                    Uri.Builder cancelUri = new Uri.Builder();
                    cancelUri.path(!sharer.secretSignalExpire && !RelationUtils.isFriendOrFollowing(sharer.user.uid) ?
                            "kuai://cipher/follow/" : "kuai://cipher/ignore");
                    cancelUri.appendQueryParameter("uuid", String.valueOf(sharer.user.uid));
                    cancelUrl = cancelUri.build().toString();

                    // The toast carries the sharer's avatar and nickname and the push description,
                    // together with the labels and URLs chosen above.
                    MessageToastData messageToastData = new MessageToastData(6, userProfile.getAvatar(), userProfile.getNickname(), sharer.description, okString, cancelText, okUrl, cancelUrl);
                    AppPushManager.getInstance().dispatchToast(messageToastData);
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse failure or a missing user in the message, ends here
            // with only a debug log, and no toast is shown.
            Logger.debug(TAG, e.getMessage());
        }
    }


    /**
     * Acts only when the event content parses to a URI whose path equals one of the three
     * constants handleSecretSignalMatch writes into toast URLs. A missing or non-numeric uuid
     * throws inside each branch and is swallowed, so the click then does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event) {
        Logger.trace("onEvent AppPushClickEvent");

        if(event == null || TextUtils.isEmpty(event.getContent())){
            return;
        }
        Uri uri = Uri.parse(event.getContent());
        String path = uri.getPath();
        if("kuai://cipher/follow/".equals(path)){
            try {
                long otherUuid  = Long.parseLong(uri.getQueryParameter("uuid"));
                FollowManager.getInstance().followUserAsync(-1, otherUuid, 28, "");
            } catch (Exception e) {

            }
        }else if ("kuai://cipher/play/".equals(path)){
            try {
                long otherUuid  = Long.parseLong(uri.getQueryParameter("uuid"));
                // The play path opens the chat screen with the uid as target; the ignore path
                // needs no action.
                ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                chatTargetInfo.setTargetId(otherUuid);
                chatTargetInfo.setTargetType(0);
                ComposeMessageActivity.startComposeMessage(AppContext.getApplication(), chatTargetInfo);
            } catch (Exception e) {

            }
        }else if ("kuai://cipher/ignore".equals(path)){
        }

    }

    private static final String TAG = "PushManager";
}
