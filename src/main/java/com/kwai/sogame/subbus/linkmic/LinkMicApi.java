package com.kwai.sogame.subbus.linkmic;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.linkmic.data.InviteMicRequestResultModel;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInviteInfo;

import java.util.List;

/**
 * The link-mic requests as LinkMicManager calls them: each one sends the matching LinkMicBiz
 * command (blocking, up to 10 s) and hands back its reply as a PacketResult or PbResult. A null
 * return means that nothing was sent or no reply came.
 */
public class LinkMicApi {

    private static final String KEY_SPEAKER_OPEN = "link_mic_speaker_open";

    private static <T> PacketResult<T> toResult(GlobalRawResponse<T> response) {
        if (response == null) {
            return null;
        }
        PacketResult<T> result = new PacketResult<>(response.getErrorCode(), response.getMsg());
        result.setData(response.getData());
        return result;
    }

    /** Invites the targets; the reply carries the room's ids. */
    @SuppressWarnings("unchecked")
    public static PbResult<LinkMicInviteInfo> inviteMic(List<Long> targetIds, int callType, int engineType,
                                                        String payload, long timestamp, int inviteType) {
        GlobalRawResponse response = LinkMicBiz.sendInviteMicRequest(targetIds, callType, engineType, payload);
        if (response == null) {
            return null;
        }
        PbResult<LinkMicInviteInfo> result = new PbResult<>();
        result.setErrorCode(response.getErrorCode());
        result.setMessage(response.getMsg());
        if (response.getData() instanceof InviteMicRequestResultModel) {
            result.setData(new LinkMicInviteInfo((InviteMicRequestResultModel) response.getData()));
        }
        return result;
    }

    /** Accepts the mic of roomId. */
    public static PacketResult requestMic(String roomId, int callType, String payload) {
        return toResult(LinkMicBiz.sendAcceptMicRequest(roomId, callType, payload));
    }

    /** Turns down the invite of roomId with terminalType. */
    public static PacketResult replyMic(String roomId, String inviteSeq, int terminalType, String payload) {
        return toResult(LinkMicBiz.sendCancelMicInviteRequest(roomId, terminalType, payload));
    }

    /** Turns down an invite pushed for roomId (of chat room chatRoomId) with terminalType. */
    public static PacketResult replyInvite(String roomId, long chatRoomId, int terminalType, String payload) {
        return toResult(LinkMicBiz.sendCancelMicInviteRequest(roomId, terminalType, payload));
    }

    public static PacketResult keepAlive(String roomId) {
        return toResult(LinkMicBiz.sendKeepAliveRequest(roomId));
    }

    /** Sends the own mic state (payload) to the others in roomId. */
    public static PacketResult fetchMicInfo(String roomId, String payload) {
        return toResult(LinkMicBiz.sendPassThroughRequest(roomId, payload));
    }

    /** Tells the server that this side of roomId is ready, with the own mic state. */
    public static PacketResult saveRoomState(String roomId, String payload) {
        return toResult(LinkMicBiz.sendLinkMicReadyRequest(roomId, payload));
    }

    /** Leaves roomId with terminalType. */
    public static PacketResult quitRoom(String roomId, long timestamp, int terminalType, String payload) {
        return toResult(LinkMicBiz.sendLinkMicLeaveRequest(roomId, terminalType, payload));
    }

    /** Ends the link of roomId with terminalType (timeout, hang-up, ...). */
    public static PacketResult updateMicState(String roomId, long timestamp, int terminalType, String payload) {
        return toResult(LinkMicBiz.sendLinkMicLeaveRequest(roomId, terminalType, payload));
    }

    /** The engine's auth buffer for the room. */
    public static PacketResult<String> requestAuthCode(String linkMicId) {
        return toResult(LinkMicBiz.getLinkMicAuthBuffer(linkMicId));
    }

    public static boolean loadSpeakerOpen() {
        return PreferenceKvtBiz.getSettingBoolean(KEY_SPEAKER_OPEN, true);
    }

    public static void saveSpeakerOpen(boolean open) {
        PreferenceKvtBiz.setSettingBoolean(KEY_SPEAKER_OPEN, open);
    }
}
