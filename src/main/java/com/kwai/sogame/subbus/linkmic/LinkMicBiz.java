/*
 * Builds each link-mic request as a protobuf nano message, tags a PacketData with a command name
 * from LinkMicCommand and hands it to the shared KwaiLinkClientManager. Most senders reject an
 * empty room id before building anything, while the invite path needs a non-empty list of targets
 * instead. inviteLinkMic wraps sendInviteMicRequest and turns its result into a LinkMicModel.
 * Replies are decoded in two ways: through KwaiLinkPacketProcessor, whose exception several
 * methods turn into an error response, or by parseFrom directly, where any failure ends in null. A
 * stored preference switch for the whole feature sits alongside.
 */
package com.kwai.sogame.subbus.linkmic;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.subbus.linkmic.data.InviteMicRequestResultModel;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicReadyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that each send one link-mic command through KwaiLinkClientManager.sendPacketSync and
 * block for the reply, up to 10000 ms per call. A null return means the request was not sent, no
 * reply arrived, or the reply could not be parsed. Otherwise the GlobalRawResponse carries the
 * packet's error code and message.
 */
public class LinkMicBiz {

    private static final String TAG = "LinkMicBiz";
    /**
     * Preference key read and written by isGlobalLinkMicEnable and setGlobalLinkMicEnable.
     */
    private static final String KEY_GLOBAL_LINK_MIC_ENABLE = "global_link_mic_enable";

    /**
     * Sends one invite to every uid in target and, when the reply body decodes, returns the
     * packet's code and message with an InviteMicRequestResultModel as data.
     */
    public static GlobalRawResponse sendInviteMicRequest(List<Long> target, int callType, int mediaEngineType, String payload) {
        // A null or empty target list is logged and gives null without any packet being sent.
        if (target != null && target.size() > 0) {
            ImBasic.User[] targetArray = new ImBasic.User[target.size()];
            for (int i = 0; i < target.size(); i++) {
                ImBasic.User user = new ImBasic.User();
                // Every target gets the same fixed appId; only the uid varies per list entry.
                user.appId = 3;
                user.uid = target.get(i);
                targetArray[i] = user;
            }
            ImGameInvite.GameInviteRequest gameInviteRequest = new ImGameInvite.GameInviteRequest();
            gameInviteRequest.target = targetArray;
            gameInviteRequest.callType = callType;
            gameInviteRequest.mediaEngineType = mediaEngineType;
            gameInviteRequest.payload = payload;
            // The invite sequence is an MD5 digest of the user id string followed by the current
            // millisecond time, so for user 123 at time 5000 the digest input is "1235000". Two
            // invites from one user in the same millisecond would share a sequence.
            gameInviteRequest.inviteSeq = MD5Utils.getMd5Digest(MyAccountManager.getInstance()
                    .getUserId() + String.valueOf(System.currentTimeMillis()));
            PacketData sendData = new PacketData();
            sendData.setCommand(LinkMicCommand.GAME_LINKMIC_INVITE);
            sendData.setData(MessageNano.toByteArray(gameInviteRequest));
            PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);
            if (response != null) {
                try {
                    ImGameInvite.GameInviteResponse gameInviteResponse = KwaiLinkPacketProcessor.processPacket(response,
                            ImGameInvite.GameInviteResponse.class);
                    if (gameInviteResponse != null) {
                        // Error code and message come from the packet header, not from the decoded
                        // body, so a decoded body can still carry a failure code.
                        GlobalRawResponse rawResponse = new GlobalRawResponse(response.getErrorCode(), response.getErrorMsg());
                        rawResponse.setData(new InviteMicRequestResultModel(gameInviteResponse));
                        return rawResponse;
                    } else {
                        MyLog.e(TAG + " sendInviteMicRequest error, gameInviteResponse is null");
                    }
                } catch (KwaiLinkPackProcessException e) {
                    // A processing exception is only logged here, so the caller sees null just as
                    // for a missing reply.
                    MyLog.w(e.getMessage());
                }

            } else {
                MyLog.e(TAG + "sendInviteMicRequest error, response is null");
            }
        } else {
            MyLog.e(TAG + "sendInviteGameRequest  cancel  target:" + target);

        }
        return null;
    }

    /**
     * Invites the user target (a decimal user id) and returns the link-mic model of the answer, or
     * null when the invite was not sent, failed or the target is no user id.
     */
    public static LinkMicModel inviteLinkMic(String target, int callType, int mediaEngineType, String payload) {
        // Parses target as a decimal uid, so "42" becomes 42 while "abc" or null throws
        // NumberFormatException and returns null before anything is sent.
        long uid;
        try {
            uid = Long.parseLong(target);
        } catch (NumberFormatException e) {
            MyLog.e(TAG + " inviteLinkMic cancel, target:" + target);
            return null;
        }
        List<Long> targets = new ArrayList<>(1);
        targets.add(uid);
        GlobalRawResponse response = sendInviteMicRequest(targets, callType, mediaEngineType, payload);
        // The instanceof check also covers a null data field, so only a successful reply with a
        // decoded invite result reaches the cast.
        if (response == null || !response.isSuccess() || !(response.getData() instanceof InviteMicRequestResultModel)) {
            return null;
        }
        InviteMicRequestResultModel result = (InviteMicRequestResultModel) response.getData();
        // The model keeps the caller's callType, while the link-mic id and media engine come from
        // the server's answer.
        LinkMicModel model = new LinkMicModel(callType, result.getLinkMicId(), result.getMicMediaEngine());
        // Stores target in its original string form rather than the parsed uid.
        model.setTargetId(target);
        model.setInviteSeq(result.getInviteSeq());
        return model;
    }

    /**
     * Cancels or declines an invite for roomId; the decoded body is not kept, only the packet's
     * code and message are returned.
     */
    public static GlobalRawResponse sendCancelMicInviteRequest(String roomId, int terminalType, String payload) {
        if (TextUtils.isEmpty(roomId)) {
            MyLog.e(TAG + "sendCancelMicInviteRequest  cancel  roomId：" + roomId);
            return null;
        }
        ImGameInvite.GameInviteCancelRequest gameInviteCancelRequest = new ImGameInvite.GameInviteCancelRequest();
        gameInviteCancelRequest.roomId = roomId;
        gameInviteCancelRequest.terminalType = terminalType;
        gameInviteCancelRequest.payload = payload;
        PacketData sendData = new PacketData();
        sendData.setCommand(LinkMicCommand.GAME_LINKMIC_CANCEL_INVITE);
        sendData.setData(MessageNano.toByteArray(gameInviteCancelRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);
        if (response != null) {
            try {
                ImGameInvite.GameInviteCancelResponse gameInviteCancelResponse = ImGameInvite.GameInviteCancelResponse.parseFrom(response.getData());
                // A null body is only logged; the response below is still built from the packet.
                if (gameInviteCancelResponse == null) {
                    MyLog.e(TAG + " sendCancelMicInviteRequest error, gameInviteCancelResponse is null");

                }
                return new GlobalRawResponse(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                MyLog.e(TAG + " sendCancelMicInviteRequest error," + e);
            }
        } else {
            MyLog.e(TAG + "sendCancelMicInviteRequest error, response is null");
        }
        return null;
    }

    /**
     * Answers an invite for roomId. Unlike cancel, a processing failure does not give null but an
     * error response built from the exception's code and message.
     */
    public static GlobalRawResponse sendAcceptMicRequest(String roomId, int callType, String payload) {
        if (TextUtils.isEmpty(roomId)) {
            MyLog.e(TAG + "sendAcceptMicRequest  cancel  roomId：" + roomId);
            return null;
        }
        ImGameInvite.GameAcceptRequest gameAcceptRequest = new ImGameInvite.GameAcceptRequest();
        gameAcceptRequest.roomId = roomId;
        gameAcceptRequest.callType = callType;
        gameAcceptRequest.payload = payload;
        PacketData sendData = new PacketData();
        sendData.setCommand(LinkMicCommand.GAME_LINKMIC_ACCEPT);
        sendData.setData(MessageNano.toByteArray(gameAcceptRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);

        // The reply goes to processPacket without a local null check, unlike the cancel and
        // keep-alive senders.
        try {
            ImGameInvite.GameAcceptResponse gameInviteCancelResponse = KwaiLinkPacketProcessor.processPacket(response,
                    ImGameInvite.GameAcceptResponse.class);
            if (gameInviteCancelResponse == null) {
                MyLog.e(TAG + " sendAcceptMicRequest error, gameInviteCancelResponse is null");
            }
            return new GlobalRawResponse(response.getErrorCode(), response.getErrorMsg());
        } catch (KwaiLinkPackProcessException e) {
            return new GlobalRawResponse(e.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Fetches the link-mic token; failure of any kind gives an empty string rather than null, so
     * callers should test with TextUtils.isEmpty.
     */
    public static String getLinkMicToken() {
        ImGameFlow.GameLinkMicTokenRequest gameLinkMicTokenRequest = new ImGameFlow.GameLinkMicTokenRequest();
        PacketData sendData = new PacketData();
        sendData.setCommand(LinkMicCommand.GAME_LINKMIC_TOKEN);
        sendData.setData(MessageNano.toByteArray(gameLinkMicTokenRequest));
        // The request message has no fields set, so the token depends only on the sending session.
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);
        if (response != null) {
            try {
                ImGameFlow.GameLinkMicTokenResponse gameLinkMicTokenResponse = ImGameFlow.GameLinkMicTokenResponse.parseFrom(response.getData());
                if (gameLinkMicTokenResponse != null) {
                    return gameLinkMicTokenResponse.token;
                }
                MyLog.e(TAG + " sendAcceptMicRequest error, gameInviteCancelResponse is null");
            } catch (Exception e) {
                MyLog.e(TAG + " sendAcceptMicRequest error," + e);
            }
        } else {
            MyLog.e(TAG + "sendAcceptMicRequest error, response is null");
        }
        return "";
    }

    /**
     * Reports this client ready in roomId and returns a MicReadyModel built from the reply as
     * data.
     */
    public static GlobalRawResponse sendLinkMicReadyRequest(String roomId, String payload) {
        if (TextUtils.isEmpty(roomId)) {
            MyLog.e(TAG + " sendLinkMicReadyRequest cancel " + roomId);
            return null;
        }
        ImGameFlow.LinkMicReadyRequest linkMicReadyRequest = new ImGameFlow.LinkMicReadyRequest();
        linkMicReadyRequest.roomId = roomId;
        linkMicReadyRequest.payload = payload;
        PacketData sendData = new PacketData();
        sendData.setCommand(LinkMicCommand.GAME_LINKMIC_READY);
        sendData.setData(MessageNano.toByteArray(linkMicReadyRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);

        try {
            ImGameFlow.LinkMicReadyResponse linkMicReadyResponse =
                    KwaiLinkPacketProcessor.processPacket(response, ImGameFlow.LinkMicReadyResponse.class);
            if (linkMicReadyResponse == null) {
                MyLog.e(TAG + " sendLinkMicReadyRequest error, linkMicReadyResponse is null");
                // A null body gives null here, while a processing exception below still yields a
                // response object.
                return null;
            }
            GlobalRawResponse rawResponse = new GlobalRawResponse(response.getErrorCode(), response.getErrorMsg());
            rawResponse.setData(new MicReadyModel(linkMicReadyResponse));
            return rawResponse;
        } catch (KwaiLinkPackProcessException e) {
            // This is the only method that passes the exception's error data into the response as
            // well as its code and message.
            return new GlobalRawResponse(e.getErrorCode(), e.getMessage(), e.getErrorData());
        }
    }

    /**
     * Keeps the room session alive; it gives null with no log at all when the device has no
     * network.
     */
    public static GlobalRawResponse sendKeepAliveRequest(String roomId) {
        // The network check runs before the room id check, so offline calls never log an empty
        // room id.
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            MyLog.e(TAG + "sendKeepAliveRequest  cancel roomId：" + roomId);
            return null;
        }
        ImGameFlow.GameKeepAliveRequest gameKeepAliveRequest = new ImGameFlow.GameKeepAliveRequest();
        gameKeepAliveRequest.roomId = roomId;
        PacketData sendData = new PacketData();
        sendData.setCommand(LinkMicCommand.GAME_KEEP_ALIVE);
        sendData.setData(MessageNano.toByteArray(gameKeepAliveRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);
        if (response != null) {
            try {
                // Only parseability of the body matters; its fields are never read.
                ImGameFlow.GameKeepAliveResponse gameKeepAliveResponse = ImGameFlow.GameKeepAliveResponse.parseFrom(response.getData());
                if (gameKeepAliveResponse == null) {
                    MyLog.e(TAG + " sendKeepAliveRequest error, gameKeepAliveResponse is null");
                }
                return new GlobalRawResponse(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                MyLog.e(TAG + " sendKeepAliveRequest error," + e);
            }

        } else {
            MyLog.e(TAG + "sendKeepAliveRequest error, response is null");
        }
        return null;
    }

    /**
     * Leaves the link-mic session in roomId; it follows the same decode-then-return-header pattern
     * as the keep-alive sender.
     */
    public static GlobalRawResponse sendLinkMicLeaveRequest(String roomId, int terminalType, String payload) {
        if (TextUtils.isEmpty(roomId)) {
            MyLog.e(TAG + "sendLinkMicLeaveRequest  cancel  roomId：" + roomId);
            return null;
        }
        ImGameFlow.GameLeaveRequest gameLeaveRequest = new ImGameFlow.GameLeaveRequest();
        gameLeaveRequest.roomId = roomId;
        gameLeaveRequest.terminalType = terminalType;
        gameLeaveRequest.payload = payload;
        PacketData sendData = new PacketData();
        sendData.setCommand(LinkMicCommand.GAME_LINKMIC_LEAVE);
        sendData.setData(MessageNano.toByteArray(gameLeaveRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);

        if (response != null) {
            try {
                ImGameFlow.GameLeaveResponse gameKeepAliveResponse = ImGameFlow.GameLeaveResponse.parseFrom(response.getData());
                if (gameKeepAliveResponse == null) {
                    MyLog.e(TAG + " sendLinkMicLeaveRequest error, gameKeepAliveResponse is null");
                }
                return new GlobalRawResponse(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                MyLog.e(TAG + " sendLinkMicLeaveRequest error," + e);
            }
        } else {
            MyLog.e(TAG + "sendLinkMicLeaveRequest error, response is null");
        }
        return null;
    }

    /**
     * Forwards payload to the room unchanged and returns only the reply packet's code and message.
     */
    public static GlobalRawResponse sendPassThroughRequest(String roomId, String payload) {
        if (TextUtils.isEmpty(roomId)) {
            MyLog.e(TAG + "sendPassThroughRequest  cancel roomId：" + roomId);
            return null;
        }
        ImGameFlow.GamePassThroughRequest gamePassThroughRequest = new ImGameFlow.GamePassThroughRequest();
        gamePassThroughRequest.roomId = roomId;
        gamePassThroughRequest.payload = payload;

        PacketData sendData = new PacketData();
        sendData.setCommand(LinkMicCommand.GAME_LINKMIC_PASS_THROUGH);
        sendData.setData(MessageNano.toByteArray(gamePassThroughRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(sendData, 10000);
        try {
            ImGameFlow.GamePassThroughResponse gamePassThroughResponse =
                    KwaiLinkPacketProcessor.processPacket(response, ImGameFlow.GamePassThroughResponse.class);
            if (gamePassThroughResponse == null) {
                MyLog.e(TAG + " sendPassThroughRequest error, gameKeepAliveResponse is null");
            }
            return new GlobalRawResponse(response.getErrorCode(), response.getErrorMsg());
        } catch (KwaiLinkPackProcessException e) {
            return new GlobalRawResponse(e.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Fetches the auth buffer for linkMicId and returns it as the String data of the response.
     */
    public static GlobalRawResponse<String> getLinkMicAuthBuffer(String linkMicId) {
        if (TextUtils.isEmpty(linkMicId)) {
            // An empty id only logs; control falls through to the shared null return.
            MyLog.e(TAG, "getLinkMicAuthBuffer fail, linkMicId is Empty");
        } else {
            ImGameFlow.GameLinkMicAuthBufferRequest linkMicAuthBufferRequest =
                    new ImGameFlow.GameLinkMicAuthBufferRequest();
            linkMicAuthBufferRequest.linkMicId = linkMicId;

            PacketData requestPacketData = new PacketData();
            requestPacketData.setCommand(LinkMicCommand.GAME_LINK_MIC_AUTH);
            requestPacketData.setData(MessageNano.toByteArray(linkMicAuthBufferRequest));

            PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(requestPacketData, 10000);
            // A missing reply is not logged here and simply ends in null.
            if (response != null) {
                try {
                    ImGameFlow.GameLinkMicAuthBufferResponse linkMicAuthBufferResponse =
                            ImGameFlow.GameLinkMicAuthBufferResponse.parseFrom(response.getData());
                    if (linkMicAuthBufferResponse != null) {
                        GlobalRawResponse<String> rawResponse =
                                new GlobalRawResponse<>(response.getErrorCode(), response.getErrorMsg());
                        // Whatever authBuffer holds is passed on as is, even when the packet's
                        // error code marks a failure.
                        rawResponse.setData(linkMicAuthBufferResponse.authBuffer);
                        return rawResponse;
                    }
                    MyLog.e(TAG, "Parse GameLinkMicAuthBufferResponse Error");
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(TAG, e);
                }
            }
        }
        return null;
    }

    /**
     * Persists the user's choice under KEY_GLOBAL_LINK_MIC_ENABLE; it takes precedence over the
     * config value read in isGlobalLinkMicEnable.
     */
    public static void setGlobalLinkMicEnable(boolean enable) {
        PreferenceKvtBiz.setSettingBoolean(KEY_GLOBAL_LINK_MIC_ENABLE, enable);
    }

    public static boolean isGlobalLinkMicEnable() {
        // The GlobalConfig value is passed as the default for the stored setting, so it decides
        // only until setGlobalLinkMicEnable has written the key.
        return PreferenceKvtBiz.getSettingBoolean(KEY_GLOBAL_LINK_MIC_ENABLE, GlobalConfig.isGlobalLinkMicEnable());
    }
}
