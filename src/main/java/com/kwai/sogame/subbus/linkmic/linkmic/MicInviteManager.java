package com.kwai.sogame.subbus.linkmic.linkmic;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AudioOutputTypeEnum;

/**
 * The one-to-one voice call of the chat screens (invite, accept, hang up, mute, speaker) over
 * LinkMicManager, which holds the link itself.
 */
public class MicInviteManager {

    private static volatile MicInviteManager instance;

    private boolean inviting;
    private boolean callPageShowing;
    private int audioOutputType = AudioOutputTypeEnum.AUDIO_OUTPUT_TYPE_DEFAULT;

    private MicInviteManager() {
    }

    public static MicInviteManager getInstance() {
        if (instance == null) {
            synchronized (MicInviteManager.class) {
                if (instance == null) {
                    instance = new MicInviteManager();
                }
            }
        }
        return instance;
    }

    /** Accepts the invite: joins its link-mic room (blocking; call off the main thread). */
    public PacketResult sendInvite(String inviteIdBase64, MicInvitePushModel model) {
        inviting = true;
        return LinkMicManager.getInstance().sendInvite(model.getLinkMicId(), model);
    }

    /** Turns an invite down with reason (terminal type), in the background. */
    public void rejectInvite(final String inviteIdBase64, final long chatRoomId, final int reason) {
        inviting = false;
        ThreadPools.executeShort(() -> LinkMicApi.replyInvite(Base64Utils.decode(inviteIdBase64), chatRoomId, reason, ""));
    }

    /** Answers a further invite of inviterId that came while a call page shows (reason: busy). */
    public void replyInvite(final String inviteData, final long inviterId, final int reason) {
        ThreadPools.executeShort(() -> LinkMicApi.replyInvite(String.valueOf(inviterId), 0L, reason, inviteData));
    }

    /** Hangs up: the link ends with reason as terminal type. */
    public void finishCall(int reason, boolean withoutTip) {
        inviting = false;
        LinkMicManager.getInstance().endMic(reason, withoutTip);
    }

    public boolean isInviting() {
        return inviting;
    }

    public void setInviting(boolean inviting) {
        this.inviting = inviting;
    }

    public void setCallPageShowing(boolean showing) {
        this.callPageShowing = showing;
    }

    public boolean isCallPageShowing() {
        return callPageShowing;
    }

    /** AudioOutputTypeEnum: 0 earpiece, 1 loudspeaker. */
    public int getAudioOutputType() {
        return audioOutputType;
    }

    public void setAudioOutputType(@AudioOutputTypeEnum.AOT int type) {
        audioOutputType = type;
        LinkMicManager.getInstance().setSessionMode(type);
    }

    /** The stream the volume keys act on: 2 the voice call while in a call, else 0. */
    public int getAudioStreamType() {
        return LinkMicManager.getInstance().isInMic() ? 2 : 0;
    }

    /** Seconds the call has been linked. */
    public int getCallDuration() {
        return LinkMicManager.getInstance().getTimerCount();
    }

    /** People in the call with targetId (me and the others linked); 0 when there is no such call. */
    public int getMemberCount(long targetId) {
        LinkMicManager manager = LinkMicManager.getInstance();
        // in a call: waiting, connected or talking (the link's status 2 and up)
        if (!isCallWith(targetId) || manager.state.getStatusCode() < 2) {
            return 0;
        }
        return 1 + manager.getMicState().getSpeakingStates().size();
    }

    /**
     * The link's call is the one of targetId: its room (a chat room's; the invited user's room is
     * the invite's chat room, 0 for a one-to-one call) or the call's other side.
     */
    public boolean isCallWith(long targetId) {
        LinkMicManager manager = LinkMicManager.getInstance();
        LinkMicModel model = manager.getLinkMicModel();
        return String.valueOf(targetId).equals(manager.getRoomId())
                || (model != null && String.valueOf(targetId).equals(model.getTarget()));
    }

    /** The own mic is open in the call with targetId. */
    public boolean isMicEnabled(long targetId) {
        return LinkMicManager.getInstance().isMicOn(AccountManager.getInstance().getUserId());
    }

    public void muteMic(long targetId) {
        LinkMicManager.getInstance().closeMic();
    }

    public void unmuteMic(long targetId) {
        LinkMicManager.getInstance().openMic();
    }
}
