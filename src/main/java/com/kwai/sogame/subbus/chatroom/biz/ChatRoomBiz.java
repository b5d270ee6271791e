/*
 * Wraps each chat-room server operation in a static method that builds a nano protobuf request,
 * packs it into a PacketData under a dotted command string, sends it through the link client
 * singleton and turns the reply into a result object. Most methods check their key argument first
 * and return null instead of a result when it is empty, so callers must null-check before reading
 * the result. Replies go through one of two parsers: PbResult.parsePacket, which takes a target
 * data class and optional tip arguments, or PacketResult.parsePacket, which takes only the
 * response class. The class keeps no state of its own; the two room-flag helpers read and write
 * one boolean per room in the app config store.
 */
package com.kwai.sogame.subbus.chatroom.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfoData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicData;

import java.util.List;

/**
 * Stateless holder of static calls that block until the link client returns; each method is
 * independent, so callers may use them in any order.
 */
public class ChatRoomBiz {


    /**
     * Heartbeat for a room the user is in, carrying the user's current speak status; the reply is
     * mapped into ChatRoomMessageData2.
     */
    public static PbResult<ChatRoomMessageData2> sendChatRoomHeartBeat(String roomId, int userSpeakStatus) {
        // TextUtils.isEmpty is true for both null and "", so either value logs an error and
        // returns null before anything is sent.
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "sendChatRoomHeartBeat roomId is empty!");
            return null;
        }
        // Request fields are filled before MessageNano.toByteArray runs; a field set after
        // serialization would not reach the payload.
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomHeartbeatRequest();
        req.roomId = roomId;
        req.userSpeakStatus = userSpeakStatus;
        PacketData data = new PacketData();
        // The command string selects the server handler and must match the request type packed
        // into the payload.
        data.setCommand("MultiPlayer.ChatRoom.HeartBeat");
        data.setPayload(MessageNano.toByteArray(req));
        // Unlike every other call here, this one uses sendPacketSync rather than
        // sendPacketBlocking, with the same timeout argument of 10000.
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
        // The response class tells the parser how to decode the reply bytes, and the data class is
        // what the decoded reply is turned into for the caller.
        return PbResult.parsePacket(1, resp, ChatRoomMessageData2.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse.class);
    }

    /**
     * Sends an emoji code to a room; the int is passed through unchanged and no data class is
     * given to the parser.
     */
    public static PbResult sendEmoji(String roomId, int emoj) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "sendEmoji roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojRequest req = new ImGameMultiPlayerChatRoomGame
                .MultiPlayerChatRoomGameEmojRequest();
        req.roomId = roomId;
        req.emoj = emoj;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Game.Emoj");
        data.setPayload(MessageNano.toByteArray(req));
        // Most calls from here on send with sendPacketBlocking and the timeout argument 10000,
        // then hand the raw reply to a parser.
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojResponse.class);
    }

    /**
     * Pages the room list with offset and count; nothing here checks either value, so negative or
     * zero values reach the server unchanged.
     */
    public static PbResult<ChatRoomListResult> getChatRoomList(long offset, int count) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomListRequest();
        req.offset = offset;
        req.count = count;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.List");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomListResult.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse.class);
    }

    /**
     * Leaves a room; showTip is forwarded as the last parser argument and is not used while
     * building the request.
     */
    public static PbResult quitChatRoom(String roomId, boolean showTip) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "quitChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest req = new ImGameMultiPlayerChatRoom
                .QuitMultiPlayerChatRoomRequest();
        req.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Quit");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        // The quit request carries only the room id; whether a tip is shown is left to the parser
        // through showTip.
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse.class, showTip);
    }

    /**
     * Removes another user from the room; the target is built as an ImBasic.User from the given
     * uid.
     */
    public static PbResult kickoutChatRoom(int showTipMode, String roomId, long userId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "kickoutChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest req = new ImGameMultiPlayerChatRoom
                .KickOutMultiPlayerChatRoomRequest();
        req.roomId = roomId;
        // The same uid-plus-appId-3 User shape is built in every method here that names a user, so
        // those methods stay consistent with each other.
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        user.appId = 3;
        req.target = user;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.KickOut");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse.class, showTipMode, true);
    }


    /**
     * Joins a room and maps the reply to ChatRoomDetailInfo; the trailing false goes to the
     * parser, where this method passes no showTipMode.
     */
    public static PbResult<ChatRoomDetailInfo> joinChatRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "joinChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest req = new ImGameMultiPlayerChatRoom
                .JoinMultiPlayerChatRoomRequest();
        req.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Join");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomDetailInfo.class,
                ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse.class, false);
    }

    /**
     * Creates a room with no empty-argument guard, so a null topic or background still reaches the
     * request builder.
     */
    public static PbResult<ChatRoomDetailInfo> createChatRoom(int showTipMode, String roomTopic, String roomBackGround, boolean
            isOpen) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomCreateRequest();
        req.topic = roomTopic;
        // The background string is Base64-encoded before sending, while the topic is sent as
        // given.
        req.backgroundImg = Base64Utils.encode(roomBackGround);
        //设置房间公开状态，1是不公开，2是公开
        req.public_ = (isOpen) ? 2 : 1;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Create");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomDetailInfo.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse.class, showTipMode, true);
    }

    /**
     * Cancels a pending quick match identified by game id and match sequence; only gameId is
     * checked, so an empty matchSeq is still sent.
     */
    public static PbResult cancelQuickMatch(String gameId, String matchSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomBiz", "cancelQuickMatch gameId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuickCancelMatchRequest req = new ImGameMultiPlayerChatRoom
                .QuickCancelMatchRequest();
        req.gameId = gameId;
        req.matchSeq = matchSeq;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Quick.CancelMatch");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.QuickCancelMatchResponse.class);
    }


    /**
     * Starts a quick match for a game; the same gameId and matchSeq pair is what cancelQuickMatch
     * and syncQuickMatch send for that match.
     */
    public static PbResult<ChatRoomDetailInfo> quickMatch(String gameId, String matchSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomBiz", "quickMatch gameId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuickMatchRequest req = new ImGameMultiPlayerChatRoom.QuickMatchRequest();
        req.gameId = gameId;
        req.matchSeq = matchSeq;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Quick.Match");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomDetailInfo.class,
                ImGameMultiPlayerChatRoom.QuickMatchResponse.class, true);
    }

    /**
     * Polls the state of a quick match under the same gameId and matchSeq, reading the reply into
     * ChatRoomDetailInfo as quickMatch does.
     */
    public static PbResult<ChatRoomDetailInfo> syncQuickMatch(String gameId, String matchSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("ChatRoomBiz", "syncQuickMatch gameId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuickMatchSyncRequest req = new ImGameMultiPlayerChatRoom.QuickMatchSyncRequest();
        req.gameId = gameId;
        req.matchSeq = matchSeq;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Quick.Match.Sync");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomDetailInfo.class,
                ImGameMultiPlayerChatRoom.QuickMatchSyncResponse.class, true);
    }

    /**
     * Invites another user onto the mic in a room, naming the target by uid in the same User shape
     * used by the kick methods.
     */
    public static PbResult linkMicInvite(int showTipMode, String roomId, long userId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "linkMicInvite roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicInviteRequest req = new ImGameMultiPlayerChatRoom
                .LinkMicInviteRequest();
        req.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        user.appId = 3;
        req.target = user;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.LinkMic.Invite");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.LinkMicInviteResponse.class, showTipMode, true);
    }


    /**
     * Answers a mic invite; isAccept goes into the request as is, so false sends a decline rather
     * than skipping the call.
     */
    public static PbResult linkMicAccept(int showTipMode, String roomId, boolean isAccept) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "linkMicAccept roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicAcceptRequest req = new ImGameMultiPlayerChatRoom
                .LinkMicAcceptRequest();
        req.roomId = roomId;
        req.accept = isAccept;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.LinkMic.Accept");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.LinkMicAcceptResponse.class, showTipMode, false);
    }

    /**
     * Takes the current user off the mic; only the room id is sent, since the server identifies
     * the user from the connection.
     */
    public static PbResult linkMicLeave(int showTipMode, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "linkMicLeave roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicLeaveRequest req = new ImGameMultiPlayerChatRoom
                .LinkMicLeaveRequest();
        req.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.LinkMic.Leave");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.LinkMicLeaveResponse.class, showTipMode, true);
    }

    /**
     * Removes a named user from the mic, with the same request shape as kickoutChatRoom but a
     * different command.
     */
    public static PbResult linkMicKickout(int showTipMode, String roomId, long userId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "linkMicKickout roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicKickOutRequest req = new ImGameMultiPlayerChatRoom
                .LinkMicKickOutRequest();
        req.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        user.appId = 3;
        req.target = user;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.LinkMic.KickOut");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.LinkMicKickOutResponse.class, showTipMode, true);
    }

    /**
     * Sends the privacy type as a raw int; no range check is made here, so any value reaches the
     * server.
     */
    public static PbResult updateChatRoomPrivacyStatus(int showTipMode, String roomId, int type) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "updateChatRoomPrivacyStatus roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest req = new ImGameMultiPlayerChatRoom
                .ChatRoomPrivacyStatusUpdateRequest();
        req.roomId = roomId;
        req.privacyType = type;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Privacy");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse.class, showTipMode, true);

    }

    /**
     * Fetches the topic list with an empty request, so the command string alone picks the
     * operation.
     */
    public static PbResult<ChatRoomTopicData> getChatRoomTopicList() {
        ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust req = new ImGameMultiPlayerChatRoom
                .ChatRoomTopicListReqeust();
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Topic.List");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomTopicData.class,
                ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse.class, true);
    }

    /**
     * Invites several users at once; the room id is checked but the user list is not required.
     */
    public static PbResult inviteChatRoom(String roomId, List<Long> userIds) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "inviteChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomInviteRequest();
        req.roomId = roomId;
        // A null or empty list leaves invitee unset, so the request still goes out with only the
        // room id.
        if (userIds != null && !userIds.isEmpty()) {
            ImBasic.User[] arrays = new ImBasic.User[userIds.size()];
            // Builds the invitee array index by index; for userIds [10, 20] it yields two Users
            // with uid 10 and 20, each appId 3, and a null element would throw
            // NullPointerException on unboxing.
            for (int i = 0; i < userIds.size(); i++) {
                ImBasic.User user = new ImBasic.User();
                user.uid = userIds.get(i);
                user.appId = 3;
                arrays[i] = user;
            }
            req.invitee = arrays;
        }
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Invite");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse.class, true);
    }

    /**
     * Accepts an invite sent by userId, which fills the inviter field rather than a target; accept
     * is always true here, and roomId is not checked for empty.
     */
    public static PbResult<ChatRoomDetailInfo> acceptChatRoomInvite(String roomId, long userId) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomInviteAcceptRequest();
        req.roomId = roomId;
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        user.appId = 3;
        req.inviter = user;
        req.accept = true;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Accept");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomDetailInfo.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse.class, true);
    }

    /**
     * Renames a room's topic; the new topic is sent as given, without the Base64 step that other
     * text fields here use.
     */
    public static PbResult modifyTopic(int showTipMode, String roomId, String topic) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "modifyTopic roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest req = new ImGameMultiPlayerChatRoom
                .ChatRoomTopicModifyRequest();
        req.roomId = roomId;
        req.newTopic = topic;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Topic.Modify");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse.class, showTipMode, true);
    }


    /**
     * Turns mic linking on or off for the room, and the reply is read into ChatRoomDetailInfo.
     */
    public static PbResult<ChatRoomDetailInfo> updateLinkMicStatus(String roomId, boolean open) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "updateLinkMicStatus roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest req = new ImGameMultiPlayerChatRoom
                .ChatRoomLinkMicStatusUpdateRequest();
        req.roomId = roomId;
        req.openLinkMic = open;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.LinkMic.StatusUpdate");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomDetailInfo.class,
                ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse.class);
    }

    /**
     * Requests a mic slot in the room for the current user; only the room id is sent.
     */
    public static PbResult applyLinkMic(int showTipMode, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "applyLinkMic roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest req = new
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest();
        req.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.LinkMic.Apply");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse.class, showTipMode, false);
    }

    /**
     * Asks for a random room with an empty request; no data class is given to the parser.
     */
    public static PbResult getRandomChatRoom() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomRandomRequest();
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Random");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, null,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomResponse.class);
    }

    /**
     * Fetches only the room fields whose codes are listed in fields, with the reply mapped into
     * ChatRoomInfoData.
     */
    public static PbResult<ChatRoomInfoData> getChatRoomUpdateInfo(String roomId, int[] fields) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "getChatRoomUpdateInfo roomId is empty!");
            return null;
        }
        // A null or zero-length field list returns null before sending, since a request naming no
        // fields would have nothing to fetch.
        if (fields == null || fields.length == 0) {
            Logger.e("ChatRoomBiz", "getChatRoomUpdateInfo updateFields is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomInfoGetRequest();
        req.roomId = roomId;
        req.updateField = fields;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Info.Get");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomInfoData.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse.class);

    }

    /**
     * Updates the room theme; this and the following update calls return PacketResult, parsed from
     * the raw response class only.
     */
    public static PacketResult updateChatRoomTheme(String roomId, int themeType) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "updateChatRoomTheme roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomThemeUpdateRequest();
        req.roomId = roomId;
        req.themeType = themeType;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Theme.Update");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PacketResult.parsePacket(resp, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateResponse.class);
    }

    /**
     * Renames one seat, identified by position; the position is not range-checked here.
     */
    public static PacketResult updateSeatName(String roomId, int position, String seatName) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "updateSeatName roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.UpdateSeatNameRequest req = new ImGameMultiPlayerChatRoom.UpdateSeatNameRequest();
        req.roomId = roomId;
        req.position = position;
        // The seat name is Base64-encoded before sending, like the create background and
        // announcement text.
        req.seatName = Base64Utils.encode(seatName);
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Update.SeatName");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PacketResult.parsePacket(resp, ImGameMultiPlayerChatRoom.UpdateSeatNameResponse.class);
    }

    /**
     * Lists the user's background images, mapped into ChatRoomBackgroundList.
     */
    public static PbResult<ChatRoomBackgroundList> getChatRoomBackgroundList() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomBackgroundListRequest();
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.User.Background.List");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomBackgroundList.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListResponse.class);
    }


    /**
     * Replaces the user's custom background list; it is not tied to a room, so no room id is sent.
     */
    public static PacketResult updateChatRoomBackground(String[] backgroundImages) {
        // Only null is rejected; an empty array passes and is sent, which serializes as no
        // entries.
        if (backgroundImages == null) {
            Logger.e("ChatRoomBiz", "updateChatRoomBackground backgroundImage is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundUpdateRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomBackgroundUpdateRequest();
        req.customizeBackgroundImg = backgroundImages;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.User.Background.Update");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PacketResult.parsePacket(resp, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundUpdateResponse
                .class);
    }

    /**
     * Sets one room's background; both the room id and the image must be non-empty, or null is
     * returned with nothing sent.
     */
    public static PacketResult modifyChatRoomBackground(String roomId, String backgourndImaeg) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("ChatRoomBiz", "modifyChatRoomBackground roomId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(backgourndImaeg)) {
            Logger.e("ChatRoomBiz", "modifyChatRoomBackground backgroundImage is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyRequest req = new ImGameMultiPlayerChatRoom
                .ChatRoomBackgroundModifyRequest();
        req.roomId = roomId;
        // The image string is sent as given, unlike createChatRoom, which Base64-encodes its
        // background.
        req.backgroundImg = backgourndImaeg;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Background.Modify");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PacketResult.parsePacket(resp, ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyResponse.class);
    }

    /***
     * 获取聊天室公告
     */
    public static PacketResult<ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetResponse>
    getChatRoomAnnouncement() {
        // Fetches the announcement with an empty request; the typed PacketResult lets callers read
        // the response class directly.
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomAnnouncementGetRequest();
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Announcement.Get");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PacketResult.parsePacket(resp, ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomAnnouncementGetResponse.class);
    }

    /**
     * Stores an announcement for a room, taking the text as a JSON string.
     */
    public static PacketResult setChatRoomAnnouncement(String roomId, String json) {
        // An empty or null room id returns null here without logging, unlike the other guarded
        // methods.
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementSetRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomAnnouncementSetRequest();
        req.roomId = roomId;
        // The JSON text is Base64-encoded before it goes into the announcement field.
        req.announcement = Base64Utils.encode(json);
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Announcement.Set");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PacketResult.parsePacket(resp, ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomAnnouncementSetResponse.class);
    }

    /**
     * Fetches recommended rooms, reading the reply into ChatRoomInfo.
     */
    public static PbResult<ChatRoomInfo> getRecommendChatRoomList() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRecoListRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomRecoListRequest();
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Reco.List");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        // This call passes 2 as the first parser argument, while most PbResult calls above pass 1.
        return PbResult.parsePacket(2, resp, ChatRoomInfo.class, ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomRecoListResponse.class);
    }

    /***
     * 发送消息
     */
    public static PacketResult sendMessage(ChatRoomMessage message) {
        // A null message returns null with no log and nothing sent.
        if (message == null) {
            return null;
        }
        PacketData data = new PacketData();
        ImMessage.Message req = new ImMessage.Message();
        // The client sequence id goes into the request, and the debug line below logs the same
        // value, so a sent message can be matched with its log entry.
        req.clientSeqId = message.getClientSeq();
        // The local message type is mapped to the server's type code before it is packed.
        req.contentType = ChatMessageTypeEnum.toServerType(message.getMsgType());
        data.setCommand("MultiPlayer.ChatRoom.Message.Send");
        // The room id, Base64-encoded, is the string target of the message; the sender uid fills
        // fromUser in the same shape used for other users.
        req.strTargetId = Base64Utils.encode(message.getRoomId());
        ImBasic.User fromUser = new ImBasic.User();
        fromUser.appId = 3;
        fromUser.uid = message.getSender();
        req.fromUser = fromUser;
        // Title types carry their title, already held in Base64, and content types carry the content unchanged.
        // A type that is neither sends only sequence, type, target and sender, with both title and
        // content unset.
        if (ChatMessageTypeEnum.isText(message.getMsgType())) {
            req.title = message.getTitle();
        } else if (!ChatMessageTypeEnum.isStatusMessage(message.getMsgType())) {
            req.content = message.getContentBytes();
        }
        // Serialization runs only after the title-or-content branch, so whichever field that
        // branch set is included in the payload.
        data.setPayload(MessageNano.toByteArray(req));
        // The debug line is built only when this log tag is enabled; it prints getTargetId, while
        // the request target comes from getRoomId.
        if (DebugUtils.isDebugEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug("sendMessage clientSeq=" + message.getClientSeq() + ", strTargetId=" + message.getTargetId());
        }
        // The reply is parsed as a general SendMessageResponse rather than a chat-room-specific
        // type.
        PacketData sendPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PacketResult.parsePacket(sendPacket, ImMessage.SendMessageResponse.class);
    }

    /**
     * Fetches the room banner, passing 2 as the first parser argument and mapping the reply into
     * PromotionBanner.
     */
    public static PbResult<PromotionBanner> getChatRoomBannerInfo() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBannerInfoRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomBannerInfoRequest();
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Banner.Info");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        // PromotionBanner is the data class here, while the response class is the chat-room banner
        // reply.
        return PbResult.parsePacket(2, resp, PromotionBanner.class, ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomBannerInfoResponse.class);
    }

    /**
     * Marks a room by storing true under the raw room id as the config key, with no prefix, so a
     * flag persists across calls.
     */
    public static void markRoomFlag(String roomId) {
        AppConfigStore.putBoolean(roomId, true);
    }

    /**
     * Returns false for any room not marked with markRoomFlag, because false is the default read
     * value.
     */
    public static boolean isRoomFlagMarked(String roomId) {
        return AppConfigStore.getBoolean(roomId, false);
    }

    /**
     * Checks whether the user may use chat rooms; the request is empty and the reply maps into
     * ChatRoomPermissionData.
     */
    public static PbResult<ChatRoomPermissionData> verifyChatRoomPermission() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyRequest req = new ImGameMultiPlayerChatRoom
                .MultiPlayerChatRoomPermissionVerifyRequest();

        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Permission.Verify");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, resp, ChatRoomPermissionData.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse.class);
    }
}
