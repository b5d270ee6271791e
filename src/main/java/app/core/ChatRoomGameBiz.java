/*
 * Stateless static helpers for the multiplayer chat-room game protocol. Each checks its ids, fills
 * a nano protobuf request, wraps its bytes in a PacketData under a fixed topic string and sends it
 * through the KwaiLinkManager singleton with a timeout argument of 10000. The reply packet is then
 * parsed into a PbResult. The send blocks the calling thread until a reply or the timeout. Failed
 * checks return null before anything is sent, so callers must handle a null result as well as a
 * failed one.
 */
package app.core;

import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInvite;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameList;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGameBiz {

    private static final String logTag = "ChatRoomGameBiz";

    /**
     * Both ids are required. appId is not put into the request and is only forwarded to
     * PbResult.parsePacket.
     */
    public static PbResult createGame(int appId, String gameId, String roomId) {
        // Returns null instead of a PbResult, and nothing reaches the network.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "createyGame gameId is empty!");
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomGameBiz", "createyGame roomId is empty!");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateRequest request =
                new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.Create");
        data.setPayload(MessageNano.toByteArray(request));
        // sendSyncRaw returns the reply packet directly, so this call waits here up to the
        // timeout.
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        // A null data class means the result carries only the outcome, decoded with the create
        // response type.
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateResponse.class, appId, true);
    }

    /**
     * Follows the same validate, build, send and parse steps as createGame, but under the
     * CancelCreate topic and without an appId.
     */
    public static PbResult cancelCreateGame(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "cancelCreateGame gameId is empty!");
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomGameBiz", "cancelCreateGame roomId is empty!");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateRequest request =
                new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.CancelCreate");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateResponse.class, true);
    }

    /**
     * Marks the caller ready for gameId in roomId. An empty id for either one gives null.
     */
    public static PbResult readyGame(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "readyGame gameId is empty!");
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomGameBiz", "readyGame roomId is empty!");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyRequest request =
                new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.Ready");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyResponse.class, true);
    }

    /**
     * Undoes readyGame. The two ids are checked the same way and sent under the CancelReady topic.
     */
    public static PbResult cancelReadyGame(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "cancelReadyGame gameId is empty!");
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomGameBiz", "cancelReadyGame roomId is empty!");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelReadyRequest request =
                new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelReadyRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.CancelReady");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerGameChatRoomCancelReadyResponse.class, true);
    }

    /**
     * 游戏邀请
     */
    public static PbResult<ChatRoomGameInvite> inviteGame(String multiGameId, String multiInviteSeq, List<Long> targets,
                                                          int mediaEngineType, String chatRoomId) {
        // Only the game id is checked. targets must be non-null because its size is read
        // unconditionally below.
        if (TextUtils.isEmpty(multiGameId)) {
            Logger.e("ChatRoomGameBiz", "gameInvite gameId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteRequest request = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteRequest();
        request.gameId = multiGameId;
        request.inviteSeq = multiInviteSeq;
        request.mediaEngineType = mediaEngineType;
        request.chatRoomId = chatRoomId;

        // Builds one User per target uid, in list order. An empty list sends an empty target
        // array.
        ImBasic.User[] user = new ImBasic.User[targets.size()];
        for (int i = 0; i < targets.size(); i++) {
            ImBasic.User user1 = new ImBasic.User();
            // Every User built in this file carries the fixed appId 3.
            user1.appId = 3;
            user1.uid = targets.get(i);
            user[i] = user1;
        }
        request.target = user;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.Invite");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        // Unlike the other calls here, the reply is converted into a ChatRoomGameInvite, and no
        // trailing flag is passed.
        PbResult<ChatRoomGameInvite> result = PbResult.parsePacket(1, respData, ChatRoomGameInvite.class,
                ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse.class);
        // The parsed invite gets the requested game id, targets.get(0) as inviter uid and
        // AccountManager2's current user id as sender uid. This step needs at least one target
        // whenever data comes back.
        if (result != null && result.getData() != null) {
            result.getData().setGameId(multiGameId);
            result.getData().setInviterUid(targets.get(0));
            result.getData().setSenderUid(AccountManager2.getInstance().getUserId());
        }
        return result;
    }

    /**
     * Convenience for a single invite: it wraps the pair in a one-element list, so the empty check
     * in cancelInvites always passes. The ids themselves are not checked.
     */
    public static PbResult cancelInvite(String multiGameId, String multiRequestId) {
        List<Pair<String, String>> pairList = new ArrayList<>();
        pairList.add(new Pair<>(multiGameId, multiRequestId));
        return cancelInvites(pairList);
    }

    /**
     * Cancels several invites in one request. A null or empty list returns null without sending.
     */
    public static PbResult cancelInvites(List<Pair<String, String>> pairList) {
        if (pairList == null || pairList.isEmpty()) {
            Logger.e("ChatRoomGameBiz", "cancelGameInvite pairs is empty!");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.CancelInviteInfo[] cancelList = new ImGameMultiPlayerChatRoomGame.CancelInviteInfo[pairList.size()];
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelInviteRequest request =
                new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelInviteRequest();
        // Each Pair maps first to gameId and second to inviteId, in list order. For example, [(g1,
        // i1), (g2, i2)] gives two CancelInviteInfo entries in that order.
        for (int i = 0; i < pairList.size(); i++) {
            ImGameMultiPlayerChatRoomGame.CancelInviteInfo cancelInvite = new ImGameMultiPlayerChatRoomGame.CancelInviteInfo();
            cancelInvite.gameId = pairList.get(i).first;
            cancelInvite.inviteId = pairList.get(i).second;
            cancelList[i] = cancelInvite;
        }
        request.cancelInviteInfo = cancelList;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.CancelInvite");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelInviteResponse.class, true);
    }

    /**
     * Only gameId is checked. An empty inviteId is still sent.
     */
    public static PbResult acceptInvite(String gameId, String inviteId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "acceptGameInvite gameId is empty!");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameAcceptInviteRequest request =
                new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameAcceptInviteRequest();
        request.gameId = gameId;
        request.inviteId = inviteId;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.AcceptInvite");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameAcceptInviteResponse.class, true);
    }

    /**
     * 游戏列表
     */
    public static PbResult<ChatRoomGameList> listGames(String roomId) {
        // No validation here: roomId goes into the request as given. The reply is parsed into
        // ChatRoomGameList with the trailing flag false, where the other raw sends pass true.
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListRequest request = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListRequest();
        request.roomId = roomId;
        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.List");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, respData, ChatRoomGameList.class, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse.class, false);
    }

    /**
     * Needs both ids. It uses sendSync rather than sendSyncRaw and the parsePacket overload
     * without the trailing flag.
     */
    public static PbResult applyJoinGame(String roomId, String gameId) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "applyJoinGame params is empty");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest request = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest();
        request.roomId = roomId;
        request.gameId = gameId;
        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.Apply");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSync(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyResponse.class);
    }

    /**
     * Same pattern as applyJoinGame, under the Watch topic.
     */
    public static PbResult watchGame(String roomId, String gameId) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "watchGame params is empty");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchRequest request = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchRequest();
        request.roomId = roomId;
        request.gameId = gameId;
        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.Watch");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSync(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchResponse.class);
    }

    /**
     * The only sendSync call whose reply is converted into a data object, GameResultData, rather
     * than returning just the outcome.
     */
    public static PbResult getGameResult(String roomId, String gameId) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomGameBiz", "getGameResult params is empty");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultRequest request = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultRequest();
        request.roomId = roomId;
        request.gameId = gameId;
        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.Result");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSync(data, 10000);
        return PbResult.parsePacket(1, respData, GameResultData.class, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultResponse.class);
    }

    /**
     * Only roomId is checked, so gameId may be empty. The player to remove goes in as a single
     * User target, and appId is forwarded to parsing as in createGame.
     */
    public static PbResult kickOutPlayer(int appId, String roomId, String gameId, long uid) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomGameBiz", "gameKickout roomId is empty!");
            return null;
        }

        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickOutRequest request = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickOutRequest();
        request.roomId = roomId;
        request.gameId = gameId;

        ImBasic.User user1 = new ImBasic.User();
        user1.uid = uid;
        user1.appId = 3;
        request.target = user1;

        PacketData data = new PacketData();
        data.setTopic("MultiPlayer.ChatRoom.Game.KickOut");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, respData, null, ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse.class, appId, true);
    }
}
