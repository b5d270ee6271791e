/*
 * Wraps each link-mic server call as a synchronous request. A method checks its arguments, fills a
 * nano protobuf request and serializes it into a PacketData tagged with a command name from
 * LinkMicCommands. It sends the packet through KwaiLinkManager.sendSyncRaw with a 10000 timeout
 * and turns the reply into a GenericResult carrying the packet's error code and message. Blank ids
 * or targets are rejected with null before anything is sent. Missing or unparsable replies are
 * logged and mostly reported as null, while accept, ready and pass-through turn a
 * KwaiLinkPackProcessException into a result instead. Two static helpers store and read a global
 * on/off switch in preferences.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInviteResponse;
import com.kwai.sogame.subbus.linkmic.data.LinkMicReadyResponse;

import java.util.List;

/**
 * Sends the link-mic requests over KwaiLink and wraps the replies.
 */
public class LinkMicBiz {


    private static final String TAG = "LinkMicBiz";

    /**
     * Preference key for the global link-mic switch, used only by setGlobalEnabled and
     * isGlobalEnabled.
     */
    private static final String GLOBAL_ENABLE_KEY = "global_link_mic_enable";

    /**
     * Invites the given ids. Returns null for a null or empty list, no reply, a null parse or a
     * KwaiLinkPackProcessException. Otherwise returns a result whose data wraps the parsed
     * GameInviteResponse.
     */
    public static GenericResult sendInvite(List<Long> targetIds, int callType, int mediaEngineType, String payLoad) {
        if (targetIds == null || targetIds.size() <= 0) {
            Logger.e("LinkMicBiz" + "sendInviteGameRequest  cancel  target:" + targetIds);
            return null;
        }
        ImBasic.User[] targets = new ImBasic.User[targetIds.size()];
        for (int i = 0; i < targetIds.size(); i++) {
            ImBasic.User target = new ImBasic.User();
            target.appId = 3;
            target.uid = targetIds.get(i);
            targets[i] = target;
        }
        ImGameInvite.GameInviteRequest gameInviteRequest = new ImGameInvite.GameInviteRequest();
        gameInviteRequest.target = targets;
        gameInviteRequest.callType = callType;
        gameInviteRequest.mediaEngineType = mediaEngineType;
        gameInviteRequest.payload = payLoad;
        // inviteSeq is the MD5 hex of the user id followed directly by the current time in
        // milliseconds. For example, user 123 at time 456 hashes the string "123456", so invites
        // sent by one user in different milliseconds get different sequences.
        String seq = AccountManager2.getInstance().getUserId() + "" + System.currentTimeMillis();
        String md5Seq = Md5Utils.md5Hex(seq);
        gameInviteRequest.inviteSeq = md5Seq;
        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.INVITE);
        data.setPayload(MessageNano.toByteArray(gameInviteRequest));
        // A null reply is treated as failure below.
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        if (response != null) {
            try {
                ImGameInvite.GameInviteResponse gameInviteResponse =
                        PacketResponseParser.parseResponse(response, ImGameInvite.GameInviteResponse.class);
                if (gameInviteResponse != null) {
                    // The error code and message are copied whatever their value, so callers must
                    // check them as well as the data.
                    GenericResult<LinkMicInviteResponse> result = new GenericResult<>(response.getErrorCode(), response
                            .getErrorMsg());
                    result.setData(new LinkMicInviteResponse(gameInviteResponse));
                    return result;
                } else {
                    Logger.e(TAG + " sendInviteMicRequest error, gameInviteResponse is null");
                }

            } catch (KwaiLinkPackProcessException e) {
                Logger.d(e.getMessage());
            }
        } else {
            Logger.e("LinkMicBiz" + "sendInviteMicRequest error, response is null");
        }
        return null;

    }

    /**
     * Cancels an invite for the room. A reply that parses yields a result with the packet's code
     * and message; no reply or any parse exception yields null.
     */
    public static GenericResult sendCancelInvite(String roomId, int terminalType, String payLoad) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("LinkMicBiz" + "sendCancelMicInviteRequest  cancel  roomId：" + roomId);
            return null;
        }
        ImGameInvite.GameInviteCancelRequest gameInviteCancelRequest = new ImGameInvite.GameInviteCancelRequest();
        gameInviteCancelRequest.roomId = roomId;
        gameInviteCancelRequest.terminalType = terminalType;
        gameInviteCancelRequest.payload = payLoad;

        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.CANCEL_INVITE);
        data.setPayload(MessageNano.toByteArray(gameInviteCancelRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        if (response != null) {
            try {
                // Parsed with parseFrom directly rather than through PacketResponseParser.
                ImGameInvite.GameInviteCancelResponse gameInviteCancelResponse =
                        ImGameInvite.GameInviteCancelResponse.parseFrom(response.getPayload());
                if (gameInviteCancelResponse == null) {
                    Logger.e(TAG + " sendCancelMicInviteRequest error, gameInviteCancelResponse is null");
                }

                // The result is returned even when the parsed message is null; only the log entry
                // differs.
                return new GenericResult<>(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                Logger.e(TAG + " sendCancelMicInviteRequest error," + e);
            }
        } else {
            Logger.e("LinkMicBiz" + "sendCancelMicInviteRequest error, response is null");
        }
        return null;
    }

    /**
     * Accepts an invite. The reply goes through PacketResponseParser, and a
     * KwaiLinkPackProcessException becomes a result carrying its error code and message rather
     * than null.
     */
    public static GenericResult sendAcceptMic(String roomId, int callType, String payLoad)

    {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("LinkMicBiz" + "sendAcceptMicRequest  cancel  roomId：" + roomId);
            return null;
        }

        ImGameInvite.GameAcceptRequest gameInviteAcceptRequest = new ImGameInvite.GameAcceptRequest();
        gameInviteAcceptRequest.roomId = roomId;
        gameInviteAcceptRequest.callType = callType;
        gameInviteAcceptRequest.payload = payLoad;

        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.ACCEPT);
        data.setPayload(MessageNano.toByteArray(gameInviteAcceptRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        try {
            ImGameInvite.GameAcceptResponse gameInviteAcceptResponse =
                    PacketResponseParser.parseResponse(response, ImGameInvite.GameAcceptResponse.class);
            if (gameInviteAcceptResponse == null) {
                Logger.e(TAG + " sendAcceptMicRequest error, gameInviteCancelResponse is null");
            }
            // As in sendCancelInvite, the result is built from the packet whether or not the
            // parsed message is null.
            return new GenericResult<>(response.getErrorCode(), response.getErrorMsg());
        } catch (KwaiLinkPackProcessException e) {
            return new GenericResult<>(e.getErrorCode(), e.getMessage());
        }

    }

    /**
     * Requests a link-mic token with no request fields set. Returns the token, or an empty string
     * when there is no reply or parsing fails, so callers should test for emptiness rather than
     * null.
     */
    public static String fetchToken() {
        ImGameFlow.GameLinkMicTokenRequest gameLinkMicTokenRequest = new ImGameFlow.GameLinkMicTokenRequest();
        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.TOKEN);
        data.setPayload(MessageNano.toByteArray(gameLinkMicTokenRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        if (response != null) {
            try {
                ImGameFlow.GameLinkMicTokenResponse gameLinkMicTokenResponse =
                        ImGameFlow.GameLinkMicTokenResponse.parseFrom(response.getPayload());
                if (gameLinkMicTokenResponse != null) {
                    return gameLinkMicTokenResponse.token;
                } else {
                    Logger.e(TAG + " sendAcceptMicRequest error, gameInviteCancelResponse is null");
                }
            } catch (Exception e) {
                Logger.e(TAG + " sendAcceptMicRequest error," + e);
            }
        } else {
            Logger.e("LinkMicBiz" + "sendAcceptMicRequest error, response is null");
        }
        return "";
    }

    /**
     * Sends the ready signal for a room. A parsed reply yields a result wrapping
     * LinkMicReadyResponse, and a null parse yields null. A KwaiLinkPackProcessException yields a
     * result that also carries the exception's error data.
     */
    public static  GenericResult sendReady(String roomId, String payLoad) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("LinkMicBiz" + " sendLinkMicReadyRequest cancel " + roomId);
            return null;
        }
        ImGameFlow.LinkMicReadyRequest linkMicReadyRequest = new ImGameFlow.LinkMicReadyRequest();
        linkMicReadyRequest.roomId = roomId;
        linkMicReadyRequest.payload = payLoad;
        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.READY);
        data.setPayload(MessageNano.toByteArray(linkMicReadyRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        try {
            ImGameFlow.LinkMicReadyResponse linkMicReadyResponse =
                    PacketResponseParser.parseResponse(response, ImGameFlow.LinkMicReadyResponse.class);
            if (linkMicReadyResponse != null) {
                GenericResult<LinkMicReadyResponse> result = new GenericResult<>(response.getErrorCode(), response
                        .getErrorMsg());
                result.setData(new LinkMicReadyResponse(linkMicReadyResponse));
                return result;
            } else {
                Logger.e("LinkMicBiz" + " sendLinkMicReadyRequest error, linkMicReadyResponse is null");
                return null;
            }
        } catch (KwaiLinkPackProcessException e) {
            return new GenericResult<>(e.getErrorCode(), e.getMessage(), e.getErrorData());
        }
    }

    /**
     * Sends a keep-alive for the room. When no network is available it returns null at once,
     * without logging or sending anything.
     */
    public static GenericResult sendKeepAlive(String roomId) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            Logger.e("LinkMicBiz" + "sendKeepAliveRequest  cancel roomId：" + roomId);
            return null;
        }

        ImGameFlow.GameKeepAliveRequest gameKeepAliveRequest = new ImGameFlow.GameKeepAliveRequest();
        gameKeepAliveRequest.roomId = roomId;
        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.KEEP_ALIVE);
        data.setPayload(MessageNano.toByteArray(gameKeepAliveRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        if (response != null) {
            try {
                ImGameFlow.GameKeepAliveResponse gameKeepAliveResponse =
                        ImGameFlow.GameKeepAliveResponse.parseFrom(response.getPayload());
                if (gameKeepAliveResponse == null) {
                    Logger.e(TAG + " sendKeepAliveRequest error, gameKeepAliveResponse is null");
                }
                // Only the packet's code and message are kept; the parsed keep-alive reply itself
                // is not passed on.
                return new GenericResult<>(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                Logger.e(TAG + " sendKeepAliveRequest error," + e);
            }
        } else {
            Logger.e(TAG + "sendKeepAliveRequest error, response is null");
        }
        return null;
    }

    /**
     * Leaves the room, handling the reply the same way as sendCancelInvite. A parsed reply gives a
     * result with code and message; no reply or a parse exception gives null.
     */
    public static GenericResult sendLeave(String roomId, int terminalType, String payLoad) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("LinkMicBiz" + "sendLinkMicLeaveRequest  cancel  roomId：" + roomId);
            return null;
        }
        ImGameFlow.GameLeaveRequest gameLeaveRequest = new ImGameFlow.GameLeaveRequest();
        gameLeaveRequest.roomId = roomId;
        gameLeaveRequest.terminalType = terminalType;
        gameLeaveRequest.payload = payLoad;

        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.LEAVE);
        data.setPayload(MessageNano.toByteArray(gameLeaveRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        if (response != null) {
            try {
                ImGameFlow.GameLeaveResponse keepAliveResponse =
                        ImGameFlow.GameLeaveResponse.parseFrom(response.getPayload());
                if (keepAliveResponse == null) {
                    Logger.e("LinkMicBiz" + " sendLinkMicLeaveRequest error, gameKeepAliveResponse is null");
                }
                return new GenericResult<>(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                Logger.e("LinkMicBiz" + " sendLinkMicLeaveRequest error," + e);
            }
        } else {
            Logger.e("LinkMicBiz" + "sendLinkMicLeaveRequest error, response is null");
        }
        return null;
    }

    /**
     * Forwards a payload string to the room, handling the reply the same way as sendAcceptMic.
     */
    public static GenericResult sendPassThrough(String roomId, String payLoad) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e("LinkMicBiz" + "sendPassThroughRequest  cancel roomId：" + roomId);
            return null;
        }
        ImGameFlow.GamePassThroughRequest gamePassThroughRequest = new ImGameFlow.GamePassThroughRequest();
        gamePassThroughRequest.roomId = roomId;
        gamePassThroughRequest.payload = payLoad;
        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.PASS_THROUGH);
        data.setPayload(MessageNano.toByteArray(gamePassThroughRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        try {
            ImGameFlow.GamePassThroughResponse passThroughResponse =
                    PacketResponseParser.parseResponse(response, ImGameFlow.GamePassThroughResponse.class);
            if (passThroughResponse == null) {
                Logger.e(TAG + " sendPassThroughRequest error, gameKeepAliveResponse is null");
            }
            return new GenericResult<>(response.getErrorCode(), response.getErrorMsg());
        } catch (KwaiLinkPackProcessException e) {
            return new GenericResult<>(e.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Fetches the auth buffer for a link-mic id and returns it as the result's data. Only
     * InvalidProtocolBufferNanoException is caught here, and a missing reply returns null without
     * a log entry.
     */
    public static GenericResult<String> fetchAuthBuffer(String linkMicId) {
        if (TextUtils.isEmpty(linkMicId)) {
            Logger.e(TAG, "getLinkMicAuthBuffer fail, linkMicId is Empty");
            return null;
        }
        ImGameFlow.GameLinkMicAuthBufferRequest linkMicAuthBufferRequest = new ImGameFlow
                .GameLinkMicAuthBufferRequest();
        linkMicAuthBufferRequest.linkMicId = linkMicId;

        PacketData data = new PacketData();
        data.setCommand(LinkMicCommands.AUTH_BUFFER);
        data.setPayload(MessageNano.toByteArray(linkMicAuthBufferRequest));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        if (response != null) {
            try {
                ImGameFlow.GameLinkMicAuthBufferResponse linkMicAuthBufferResponse =
                        ImGameFlow.GameLinkMicAuthBufferResponse.parseFrom(response.getPayload());
                if (linkMicAuthBufferResponse != null) {
                    GenericResult<String> result = new GenericResult<>(response.getErrorCode(), response.getErrorMsg());
                    result.setData(linkMicAuthBufferResponse.authBuffer);
                    return result;
                } else {
                    Logger.e(TAG, "Parse GameLinkMicAuthBufferResponse Error");
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.exceptionWithTag(TAG, e);
            }
        }
        return null;
    }

    /**
     * Persists the choice under GLOBAL_ENABLE_KEY, where isGlobalEnabled reads it back.
     */
    public static void setGlobalEnabled(boolean enabled) {
        PreferenceKvtBiz.setSettingBoolean(GLOBAL_ENABLE_KEY, enabled);
    }

    public static boolean isGlobalEnabled() {
        // Until a value has been stored, the GlobalConfig switch serves as the default.
        return PreferenceKvtBiz.getSettingBoolean(GLOBAL_ENABLE_KEY, GlobalConfig.isGlobalLinkMicSwitchOn());
    }
}
