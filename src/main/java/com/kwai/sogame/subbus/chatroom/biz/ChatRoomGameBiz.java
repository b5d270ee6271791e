/*
 * Client-side requests for chat room game actions: creating or cancelling a game, readying,
 * inviting, cancelling or accepting invites, listing, applying, watching, fetching results and
 * kicking a player. Most methods first check their required ids; if one is empty they log an error
 * and return null without sending anything. Each request is then a nano protobuf message,
 * serialized into a PacketData under a fixed command name and sent with
 * KwaiLinkClientManager.sendPacketSync. The reply goes to PbResult.parsePacket together with the
 * expected response class. The class keeps no state between calls, so nothing ties one call to
 * another on the client side.
 */
package com.kwai.sogame.subbus.chatroom.biz;

import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.CancelInviteInfo;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameAcceptInviteRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameAcceptInviteResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelInviteRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelInviteResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelReadyRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickOutRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchRequest;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchResponse;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame.MultiPlayerGameChatRoomCancelReadyResponse;
import com.kuaishou.im.nano.ImBasic.User;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetail;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static methods and a log tag, with no shared fields; each method builds its own request and
 * result.
 */
public class ChatRoomGameBiz {

    private static final String TAG = "ChatRoomGameBiz";

    /**
     * 请求游戏创建
     */
    public static PbResult createGame(int mediaEngineType, String gameId, String roomId) {
        // TextUtils.isEmpty treats null and "" alike, so either one gives a null return instead of
        // a PbResult, and callers must null-check before reading the result.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(TAG, "createyGame gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "createyGame roomId is empty!");
            return null;
        }
        MultiPlayerChatRoomGameCreateRequest request = new MultiPlayerChatRoomGameCreateRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.Create");
        packetData.setData(MessageNano.toByteArray(request));
        // This parsePacket overload gets null as the data class plus mediaEngineType and true, the
        // same shape gameKickout uses.
        PbResult pbResult = PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                MultiPlayerChatRoomGameCreateResponse.class, mediaEngineType, true);
        return pbResult;
    }

    /**
     * 取消创建游戏
     */
    public static PbResult cancelCreateGame(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(TAG, "cancelCreateGame gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "cancelCreateGame roomId is empty!");
            return null;
        }
        MultiPlayerChatRoomGameCancelCreateRequest request = new MultiPlayerChatRoomGameCancelCreateRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.CancelCreate");
        packetData.setData(MessageNano.toByteArray(request));
        // Same request shape as createGame, but the parsePacket overload takes no mediaEngineType.
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                MultiPlayerChatRoomGameCancelCreateResponse.class, true);
    }

    /**
     * 准备游戏
     */
    public static PbResult readyGame(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(TAG, "readyGame gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "readyGame roomId is empty!");
            return null;
        }
        MultiPlayerChatRoomGameReadyRequest request = new MultiPlayerChatRoomGameReadyRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.Ready");
        packetData.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                MultiPlayerChatRoomGameReadyResponse.class, true);
    }

    /**
     * 取消准备游戏
     */
    public static PbResult cancelReadyGame(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(TAG, "cancelReadyGame gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "cancelReadyGame roomId is empty!");
            return null;
        }
        MultiPlayerChatRoomGameCancelReadyRequest request = new MultiPlayerChatRoomGameCancelReadyRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.CancelReady");
        packetData.setData(MessageNano.toByteArray(request));
        // The response class is MultiPlayerGameChatRoomCancelReadyResponse, with Game and ChatRoom
        // in the opposite order from its request class.
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                MultiPlayerGameChatRoomCancelReadyResponse.class, true);
    }

    /**
     * 邀请进入游戏
     *
     * @param uid 被邀请用户的 uid 列表，结果中记录第一个
     */
    public static PbResult<ChatRoomSeatData> gameInvite(String gameId, String inviteSeq, List<Long> uid , int mediaEngineType, String chatRoomId) {
        // Only gameId is checked; inviteSeq and chatRoomId go into the request as given, and uid
        // must be non-null because its size is read unconditionally below.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(TAG, "gameInvite gameId is empty!");
            return null;
        }
        MultiPlayerChatRoomGameInviteRequest request = new MultiPlayerChatRoomGameInviteRequest();
        request.gameId = gameId;
        request.inviteSeq = inviteSeq;
        request.mediaEngineType = mediaEngineType;
        request.chatRoomId = chatRoomId;
        // One User per uid, in list order, each with appId 3; for example uid [101, 202] gives
        // target[0].uid 101 and target[1].uid 202.
        User[] target = new User[uid.size()];
        for (int i = 0; i < uid.size(); i++) {
            User user = new User();
            user.appId = 3;
            user.uid = uid.get(i);
            target[i] = user;
        }
        request.target = target;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.Invite");
        packetData.setData(MessageNano.toByteArray(request));
        // Unlike the other methods, this call passes ChatRoomSeatData.class as the data class and
        // omits the trailing flag, so the result carries seat data.
        PbResult<ChatRoomSeatData> pbResult = PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), ChatRoomSeatData.class,
                MultiPlayerChatRoomGameInviteResponse.class);
        // The seat data is completed from the arguments and from AccountManager's current user id;
        // the invitee is uid.get(0), so with [101, 202] only 101 is recorded although both are
        // invited.
        if (pbResult != null && pbResult.getData() != null) {
            pbResult.getData().setGameId(gameId);
            pbResult.getData().setInviteeUid(uid.get(0));
            pbResult.getData().setRoomId(chatRoomId);
            pbResult.getData().setInviterUid(AccountManager.getInstance().getUserId());
        }
        return pbResult;
    }

    /**
     * 取消邀请
     */
    public static PbResult cancelGameInvite(String gameId, String inviteId) {
        // Wraps the single pair in a one-element list for the batch overload; no id is checked
        // here, so empty ids pass the list check and reach the request.
        List<Pair<String,String>> pairList = new ArrayList<>();
        pairList.add(new Pair<String, String>(gameId,inviteId));
        return cancelGameInvite(pairList);
    }

    /**
     * 取消邀请
     *
     * @param cancelGameInfos gameId 与 inviteId 的配对列表
     */
    public static PbResult cancelGameInvite(List<Pair<String,String>> cancelGameInfos) {
        // Only the list itself is checked; pairs holding empty or null ids are still sent.
        if (cancelGameInfos == null || cancelGameInfos.isEmpty()) {
            Logger.e(TAG, "cancelGameInvite pairs is empty!");
            return null;
        }
        CancelInviteInfo[] cancelInviteInfoArray = new CancelInviteInfo[cancelGameInfos.size()];
        MultiPlayerChatRoomGameCancelInviteRequest request = new MultiPlayerChatRoomGameCancelInviteRequest();
        // Pair.first becomes gameId and Pair.second becomes inviteId, in list order; for example
        // [(g1, i1), (g2, i2)] yields two CancelInviteInfo entries in one request.
        for (int i = 0; i < cancelGameInfos.size(); i++) {
            CancelInviteInfo cancelInviteInfo = new CancelInviteInfo();
            cancelInviteInfo.gameId = cancelGameInfos.get(i).first;
            cancelInviteInfo.inviteId = cancelGameInfos.get(i).second;
            cancelInviteInfoArray[i] = cancelInviteInfo;
        }
        request.cancelInviteInfo = cancelInviteInfoArray;

        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.CancelInvite");
        packetData.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                MultiPlayerChatRoomGameCancelInviteResponse.class, true);
    }


    /**
     * 接受邀请
     */
    public static PbResult acceptGameInvite(String gameId, String inviteId) {
        // Only gameId is required; an empty inviteId is still sent.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(TAG, "acceptGameInvite gameId is empty!");
            return null;
        }
        MultiPlayerChatRoomGameAcceptInviteRequest request = new MultiPlayerChatRoomGameAcceptInviteRequest();
        request.gameId = gameId;
        request.inviteId = inviteId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.AcceptInvite");
        packetData.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                MultiPlayerChatRoomGameAcceptInviteResponse.class, true);
    }


    /**
     * 获取游戏中数据
     */
    public static PbResult<ChatRoomDetail> fetchChatRoomGameList(String roomId) {
        // No argument checks here, so a null or empty roomId is still sent.
        MultiPlayerChatRoomGameListRequest request = new MultiPlayerChatRoomGameListRequest();
        request.roomId = roomId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.List");
        packetData.setData(MessageNano.toByteArray(request));

        // The reply is parsed into ChatRoomDetail, and this is the only call here that passes
        // false as the last argument.
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), ChatRoomDetail.class,
                MultiPlayerChatRoomGameListResponse.class, false);
    }

    /**
     * 申请加入游戏
     */
    public static PbResult applyJoinGame(String roomId, String gameId) {
        // Either empty id rejects the call, and the single log message does not say which one was
        // empty.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(gameId)){
            Logger.e(TAG,"applyJoinGame params is empty");
            return null;
        }
        MultiPlayerChatRoomGameApplyRequest request = new MultiPlayerChatRoomGameApplyRequest();
        request.roomId = roomId;
        request.gameId = gameId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.Apply");
        packetData.setData(MessageNano.toByteArray(request));
        // This parsePacket overload has no trailing boolean, as in watchGame and getGameResult.
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000),
                null, MultiPlayerChatRoomGameApplyResponse.class);
    }

    /**
     * 观战
     */
    public static PbResult watchGame(String roomId, String gameId) {

        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(gameId)){
            Logger.e(TAG,"watchGame params is empty");
            return null;
        }

        MultiPlayerChatRoomGameWatchRequest request = new MultiPlayerChatRoomGameWatchRequest();
        request.roomId = roomId;
        request.gameId = gameId;

        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.Watch");
        packetData.setData(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                MultiPlayerChatRoomGameWatchResponse.class);
    }

    /**
     * 获取游戏result
     */
    public static PbResult getGameResult(String roomId, String gameId) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(gameId)){
            Logger.e(TAG,"getGameResult params is empty");
            return null;
        }
        MultiPlayerChatRoomGameResultRequest request = new MultiPlayerChatRoomGameResultRequest();
        request.roomId = roomId;
        request.gameId = gameId;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.Result");
        packetData.setData(MessageNano.toByteArray(request));
        // The reply is parsed into GameResultData, so the result carries the game outcome as data
        // rather than only a status.
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), GameResultData.class,
                MultiPlayerChatRoomGameResultResponse.class);
    }

    /**
     * 踢人
     */
    public static PbResult gameKickout(int mediaEngineType, String roomId, String gameId, long kickoutUid) {
        // Only roomId is required; gameId is passed through even when empty.
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(TAG, "gameKickout roomId is empty!");
            return null;
        }
        MultiPlayerChatRoomGameKickOutRequest request = new MultiPlayerChatRoomGameKickOutRequest();
        request.roomId = roomId;
        request.gameId = gameId;
        // The target is a single User, unlike gameInvite's array, built with the same appId 3.
        User user = new User();
        user.uid = kickoutUid;
        user.appId = 3;
        request.target = user;
        PacketData packetData = new PacketData();
        packetData.setCommand("MultiPlayer.ChatRoom.Game.KickOut");
        packetData.setData(MessageNano.toByteArray(request));
        // Parsed against KickOutMultiPlayerChatRoomResponse from the chat room message set rather
        // than a game response class, with mediaEngineType passed as in createGame.
        PbResult pbResult = PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                KickOutMultiPlayerChatRoomResponse.class, mediaEngineType, true);
        return pbResult;
    }
}
