/*
 * Sends multiplayer chat room requests over the KwaiLink connection and returns the parsed
 * replies. Each network method fills a nano protobuf request, serializes it with
 * MessageNano.toByteArray into a new PacketData under a fixed topic string, and waits on the link
 * manager's synchronous send. It then hands the reply packet to DataResponse.parse or
 * PbResponse.parse together with the expected response message class. No state is shared between
 * calls apart from the log tag. Most methods reject an empty room or game id first, log an error
 * and return null instead of a response, so callers must check for null. Two small helpers at the
 * end read and set boolean flags in Preferences.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.DataResponse;
import com.kwai.sogame.combus.data.PbResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundDataInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBottomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomHeatBeatInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListDataInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicInfo;

import java.util.List;

/**
 * All members are static and the class keeps no mutable state; each network method builds a fresh
 * request and PacketData on every call.
 */
public class ChatRoomBiz2 {
    /**
     * Tag for every error logged by the guard clauses below; it is the only field in the class.
     */
    private static final String LOG_TAG = "ChatRoomBiz";

    /**
     * Joins the room with the given id and parses the reply into a ChatRoomDetailInfo; a null or
     * empty id returns null without sending anything, so callers must check for null before
     * reading the response.
     */
    public static DataResponse<ChatRoomDetailInfo> joinChatRoom(String roomId) {
        // TextUtils.isEmpty treats both null and "" as empty, so this one check covers both cases.
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "joinChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest
            request = new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest();
        request.roomId = roomId;
        PacketData req = new PacketData();
        // The topic string must match the request message type set as payload, since only the
        // topic and payload are set on the packet here.
        req.setTopic("MultiPlayer.ChatRoom.Join");
        req.setPayload(MessageNano.toByteArray(request));
        // Blocks until the link manager returns a reply packet; every method in this class passes
        // the same 10000 value as the second argument.
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        // Join passes false as the final flag, while create, quickMatch, syncQuickMatch and
        // acceptChatRoomInvite pass true when parsing the same ChatRoomDetailInfo type.
        return DataResponse
            .parse(1, resp, ChatRoomDetailInfo.class, ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse.class, false);
    }

    /**
     * Creates a room with no guard: a null topic is placed into the request as is, while a null
     * background image is replaced by an empty string.
     */
    public static DataResponse<ChatRoomDetailInfo> createChatRoom(int gameId, String topic, String backgroundImg, boolean displayRoomId) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest();
        request.topic = topic;
        request.backgroundImg = nullToEmpty(backgroundImg);
        // Maps the boolean to the two numeric values the request field takes: displayRoomId true
        // sends 2, false sends 1.
        request.public_ = displayRoomId ? 2 : 1;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Create");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        // gameId is never put into the request; it is only handed to the parser, together with the
        // true flag.
        return DataResponse.parse(1, resp, ChatRoomDetailInfo.class, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse.class, gameId, true);
    }

    /**
     * Starts a quick match for a game; gameId is a String here, unlike the int gameId of the room
     * management methods, and matchSeq is not checked, so a null value is assigned as is.
     */
    public static DataResponse<ChatRoomDetailInfo> quickMatch(String gameId, String matchSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "quickMatch gameId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuickMatchRequest
            request = new ImGameMultiPlayerChatRoom.QuickMatchRequest();
        request.gameId = gameId;
        // The three quick match methods build their requests from the same two fields, gameId and
        // matchSeq.
        request.matchSeq = matchSeq;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Quick.Match");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, ChatRoomDetailInfo.class, ImGameMultiPlayerChatRoom.QuickMatchResponse.class, true);
    }

    /**
     * Cancels a quick match; it returns an untyped DataResponse and uses the four-argument parse,
     * with null as the data class and no trailing flag.
     */
    public static DataResponse cancelQuickMatch(String gameId, String matchSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "cancelQuickMatch gameId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuickCancelMatchRequest
            request = new ImGameMultiPlayerChatRoom.QuickCancelMatchRequest();
        request.gameId = gameId;
        request.matchSeq = matchSeq;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Quick.CancelMatch");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.QuickCancelMatchResponse.class);
    }

    /**
     * Syncs a quick match under its own topic; the reply is parsed into ChatRoomDetailInfo with
     * the same true flag as quickMatch.
     */
    public static DataResponse<ChatRoomDetailInfo> syncQuickMatch(String gameId, String matchSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "syncQuickMatch gameId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuickMatchSyncRequest
            request = new ImGameMultiPlayerChatRoom.QuickMatchSyncRequest();
        request.gameId = gameId;
        request.matchSeq = matchSeq;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Quick.Match.Sync");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, ChatRoomDetailInfo.class, ImGameMultiPlayerChatRoom.QuickMatchSyncResponse.class, true);
    }

    /**
     * Invites users to a room; the room id is required but the uid list is optional.
     */
    public static DataResponse inviteChatRoom(String roomId, List<Long> favoriteUidList) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "inviteChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest();
        request.roomId = roomId;
        // A null or empty list skips building the invitee array, so the request keeps whatever
        // invitee value a new request starts with.
        if (favoriteUidList != null && !favoriteUidList.isEmpty()) {
            // One User per uid, in list order; for example uids [7, 9] give invitee[0].uid 7 and
            // invitee[1].uid 9, both with appId 3. Duplicate uids are kept.
            ImBasic.User[] invitee = new ImBasic.User[favoriteUidList.size()];
            for (int i = 0; i < favoriteUidList.size(); i++) {
                ImBasic.User tempUser = new ImBasic.User();
                // Auto-unboxing throws NullPointerException here if the list holds a null element.
                tempUser.uid = favoriteUidList.get(i);
                tempUser.appId = 3;
                invitee[i] = tempUser;
            }
            request.invitee = invitee;
        }
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Invite");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse.class, true);
    }

    /**
     * Accepts an invitation from the user arg_uid. There is no room id check, and accept is always
     * set to true, so this method cannot send a refusal.
     */
    public static DataResponse<ChatRoomDetailInfo> acceptChatRoomInvite(String roomId, long arg_uid) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest();
        request.roomId = roomId;
        // The inviter is sent as a User carrying the same appId value, 3, as every User built in
        // this class.
        ImBasic.User inviter = new ImBasic.User();
        inviter.uid = arg_uid;
        inviter.appId = 3;
        request.inviter = inviter;
        request.accept = true;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Accept");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, ChatRoomDetailInfo.class, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse.class, true);
    }

    /**
     * Changes a room's privacy type; arg_privacyType is copied into the request unchecked, and
     * gameId goes only to the parser.
     */
    public static DataResponse updateChatRoomPrivacyStatus(int gameId, String arg_roomid, int arg_privacyType) {
        if (TextUtils.isEmpty(arg_roomid)) {
            Logger.e(LOG_TAG, "updateChatRoomPrivacyStatus roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest
            request = new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest();
        request.roomId = arg_roomid;
        request.privacyType = arg_privacyType;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Privacy");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse.class, gameId, true);
    }

    /**
     * Sends a share request with no field set, not even a room id, and returns the untyped
     * response parsed with the true flag.
     */
    public static DataResponse shareChatRoom() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareRequest();
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Share");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomShareResponse.class, true);
    }

    /**
     * Fetches the topic list with an empty request; the request class name is spelled Reqeust in
     * the message types and must be used exactly so.
     */
    public static DataResponse<ChatRoomTopicInfo> getChatRoomTopicList() {
        ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust
            request = new ImGameMultiPlayerChatRoom.ChatRoomTopicListReqeust();
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Topic.List");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, ChatRoomTopicInfo.class, ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse.class, true);
    }

    /**
     * Sends a room heartbeat. It is the only method here that calls sendSync instead of
     * sendSyncRaw, and its reply is parsed into ChatRoomHeatBeatInfo with no trailing flag.
     */
    public static DataResponse<ChatRoomHeatBeatInfo> sendChatRoomHeartBeat(String arg_chatRoomId) {
        if (TextUtils.isEmpty(arg_chatRoomId)) {
            Logger.e(LOG_TAG, "sendChatRoomHeartBeat roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest();
        request.roomId = arg_chatRoomId;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.HeartBeat");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSync(req, 10000);
        return DataResponse
            .parse(1, resp, ChatRoomHeatBeatInfo.class, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse.class);
    }

    /**
     * Sends an emoji id in a room; this request type comes from ImGameMultiPlayerChatRoomGame
     * rather than the chat room message set used elsewhere.
     */
    public static DataResponse sendEmoji(String arg_chatRoomId, int arg_emojId) {
        if (TextUtils.isEmpty(arg_chatRoomId)) {
            Logger.e(LOG_TAG, "sendEmoji roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojRequest request = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojRequest();
        request.roomId = arg_chatRoomId;
        // The emoji id is not range-checked; any int is serialized as given.
        request.emoj = arg_emojId;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Game.Emoj");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojResponse.class);
    }

    /**
     * Requests a list of rooms with the given offset and count; neither value is checked, so zero
     * or negative numbers are sent as they are.
     */
    public static DataResponse<ChatRoomListDataInfo> getChatRoomList(long offset, int count) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest();
        request.offset = offset;
        request.count = count;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.List");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, ChatRoomListDataInfo.class, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse.class);
    }

    /**
     * Leaves a room; showMsg is passed straight through as the parser's final flag, so the caller
     * chooses it on each call instead of it being fixed as in the other methods.
     */
    public static DataResponse quitChatRoom(String arg_chatRoomId, boolean showMsg) {
        if (TextUtils.isEmpty(arg_chatRoomId)) {
            Logger.e(LOG_TAG, "quitChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest request = new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest();
        request.roomId = arg_chatRoomId;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Quit");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse.class, showMsg);
    }

    /**
     * Removes the user targetUid from a room; the target travels as a User with appId 3, and
     * gameId and true go only to the parser.
     */
    public static DataResponse kickOutChatRoom(int gameId, String arg_chatRoomId, long targetUid) {
        if (TextUtils.isEmpty(arg_chatRoomId)) {
            Logger.e(LOG_TAG, "kickoutChatRoom roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest request = new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest();
        request.roomId = arg_chatRoomId;
        ImBasic.User target = new ImBasic.User();
        target.uid = targetUid;
        target.appId = 3;
        request.target = target;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.KickOut");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse.class, gameId, true);
    }

    /**
     * Sends a link mic invite to targetUid in the given room, using the same room id plus User
     * target shape as kickOutChatRoom.
     */
    public static DataResponse linkMicInvite(int gameId, String roomId, long targetUid) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "linkMicInvite roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicInviteRequest
            request = new ImGameMultiPlayerChatRoom.LinkMicInviteRequest();
        request.roomId = roomId;
        ImBasic.User target = new ImBasic.User();
        target.uid = targetUid;
        target.appId = 3;
        request.target = target;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.LinkMic.Invite");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.LinkMicInviteResponse.class, gameId, true);
    }

    /**
     * Answers a link mic invite; unlike acceptChatRoomInvite, accept comes from the caller, so
     * this method can send either answer.
     */
    public static DataResponse linkMicAccept(int gameId, String roomId, boolean accept) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "linkMicAccept roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicAcceptRequest
            request = new ImGameMultiPlayerChatRoom.LinkMicAcceptRequest();
        request.roomId = roomId;
        request.accept = accept;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.LinkMic.Accept");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.LinkMicAcceptResponse.class, gameId, true);
    }

    /**
     * Leaves the link mic; the request carries only the room id.
     */
    public static DataResponse linkMicLeave(int gameId, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "linkMicLeave roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicLeaveRequest
            request = new ImGameMultiPlayerChatRoom.LinkMicLeaveRequest();
        request.roomId = roomId;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.LinkMic.Leave");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.LinkMicLeaveResponse.class, gameId, true);
    }

    /**
     * Removes targetUid from the link mic with the same request shape as linkMicInvite, a room id
     * plus a User target with appId 3, under the KickOut topic.
     */
    public static DataResponse linkMicKickOut(int gameId, String roomId, long targetUid) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "linkMicKickout roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.LinkMicKickOutRequest
            request = new ImGameMultiPlayerChatRoom.LinkMicKickOutRequest();
        request.roomId = roomId;
        ImBasic.User target = new ImBasic.User();
        target.uid = targetUid;
        target.appId = 3;
        request.target = target;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.LinkMic.KickOut");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.LinkMicKickOutResponse.class, gameId, true);
    }

    /**
     * Fetches the background list with an empty request and parses the reply into
     * ChatRoomBackgroundDataInfo with no trailing flag.
     */
    public static DataResponse<ChatRoomBackgroundDataInfo> getChatRoomBackgroundList() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListRequest();
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.User.Background.List");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, ChatRoomBackgroundDataInfo.class, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListResponse.class);
    }

    /**
     * 更新背景
     */
    public static PbResponse updateChatRoomBackground(String[] upImageList) {
        // Only null is rejected here; an empty array passes and is sent as an empty list.
        if (upImageList == null) {
            Logger.e(LOG_TAG, "updateChatRoomBackground backgroundImage is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundUpdateRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundUpdateRequest();
        request.customizeBackgroundImg = upImageList;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.User.Background.Update");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        // Results from this method and the other PbResponse methods come from PbResponse.parse,
        // which takes only the reply and the response class, with no leading 1, gameId or flag.
        return PbResponse.parse(resp, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundUpdateResponse.class);
    }

    /**
     * Sets one room's background; both the room id and the image must be non-empty, and each
     * failure logs its own message before returning null.
     */
    public static PbResponse modifyChatRoomBackground(String roomId, String backgroundImg) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "modifyChatRoomBackground roomId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(backgroundImg)) {
            Logger.e(LOG_TAG, "modifyChatRoomBackground backgroundImage is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyRequest
            request = new ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyRequest();
        request.roomId = roomId;
        request.backgroundImg = backgroundImg;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Background.Modify");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return PbResponse.parse(resp, ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyResponse.class);
    }

    /**
     * Changes a room's topic; the new topic is neither checked nor passed through nullToEmpty,
     * unlike the seat name and announcement texts.
     */
    public static DataResponse modifyTopic(int gameId, String arg_roomId, String arg_newTopic) {
        if (TextUtils.isEmpty(arg_roomId)) {
            Logger.e(LOG_TAG, "modifyTopic roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest
            request = new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest();
        request.roomId = arg_roomId;
        request.newTopic = arg_newTopic;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Topic.Modify");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, null, ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse.class, gameId, true);
    }

    /**
     * Turns a room's link mic on or off and parses the reply into ChatRoomDetailInfo, with no
     * gameId and no trailing flag.
     */
    public static DataResponse<ChatRoomDetailInfo> updateLinkMicStatus(String roomId, boolean openLinkMic) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "updateLinkMicStatus roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest
            request = new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest();
        request.roomId = roomId;
        request.openLinkMic = openLinkMic;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.LinkMic.StatusUpdate");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, ChatRoomDetailInfo.class, ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse.class);
    }

    /**
     * Applies for the link mic in a room; only the room id is sent, and gameId goes to the parser
     * with the true flag.
     */
    public static DataResponse applyLinkMic(int gameId, String arg_roomId) {
        if (TextUtils.isEmpty(arg_roomId)) {
            Logger.e(LOG_TAG, "applyLinkMic roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest();
        request.roomId = arg_roomId;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.LinkMic.Apply");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, null, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse.class, gameId, true);
    }

    /**
     * Requests a random room; the request is empty, the method takes no argument and returns the
     * untyped response.
     */
    public static DataResponse randomChatRoom() {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomRequest();
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Random");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse.parse(1, resp, null, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomResponse.class);
    }

    /**
     * Fetches chosen fields of a room into ChatRoomBottomInfo; both the room id and a non-empty
     * field list are required.
     */
    public static DataResponse<ChatRoomBottomInfo> getChatRoomUpdateInfo(String roomId, int[] field_list) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "getChatRoomUpdateInfo roomId is empty!");
            return null;
        }
        // For example, a null array or new int[0] logs and returns null, while any array with at
        // least one element is placed into the request as is.
        if (field_list == null || field_list.length == 0) {
            Logger.e(LOG_TAG, "getChatRoomUpdateInfo updateFields is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetRequest();
        request.roomId = roomId;
        request.updateField = field_list;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Info.Get");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return DataResponse
            .parse(1, resp, ChatRoomBottomInfo.class, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse.class);
    }

    /**
     * Sets a room's theme type; the int is sent without any range check.
     */
    public static PbResponse updateChatRoomTheme(String roomId, int themesType) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "updateChatRoomTheme roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateRequest();
        request.roomId = roomId;
        request.themeType = themesType;
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Theme.Update");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return PbResponse.parse(resp, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateResponse.class);
    }

    /**
     * Renames the seat at the given position; a null name is sent as an empty string, and position
     * is not range-checked.
     */
    public static PbResponse updateSeatName(String roomId, int position, String name) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "updateSeatName roomId is empty!");
            return null;
        }
        ImGameMultiPlayerChatRoom.UpdateSeatNameRequest request = new ImGameMultiPlayerChatRoom.UpdateSeatNameRequest();
        request.roomId = roomId;
        request.position = position;
        request.seatName = nullToEmpty(name);
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Update.SeatName");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return PbResponse.parse(resp, ImGameMultiPlayerChatRoom.UpdateSeatNameResponse.class);
    }

    /**
     * Returns its argument, or "" for null; it is used for the create background, the seat name
     * and the announcement text.
     */
    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Stores true in Preferences under arg_key; no method in this class sets a flag back to false.
     */
    public static void enableFlag(String arg_key) {
        Preferences.putBoolean(arg_key, true);
    }

    /**
     * Reads the flag written by enableFlag, giving false for a key that was never set.
     */
    public static boolean isFlagEnabled(String arg_key) {
        return Preferences.getBoolean(arg_key, false);
    }
    
    /**
     * Gets the announcement with an empty request, so no room id is sent; the typed PbResponse
     * gives callers the response message class directly.
     */
    public static PbResponse<ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetResponse> getChatRoomAnnouncement(){
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetRequest();
        
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Announcement.Get");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return PbResponse.parse(resp, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetResponse.class);
    }
    
    /**
     * Sets a room's announcement. Unlike the other guards, an empty room id returns null without
     * logging, and a null announcement is sent as an empty string.
     */
    public static PbResponse setChatRoomAnnouncement(String roomId, String announcement) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementSetRequest
            request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementSetRequest();
        request.roomId = roomId;
        request.announcement = nullToEmpty(announcement);
        PacketData req = new PacketData();
        req.setTopic("MultiPlayer.ChatRoom.Announcement.Set");
        req.setPayload(MessageNano.toByteArray(request));
        PacketData resp = KwaiLinkManager.getInstance().sendSyncRaw(req, 10000);
        return PbResponse.parse(resp, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementSetResponse.class);
    }
}
