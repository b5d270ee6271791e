package com.kwai.sogame.subbus.chat.presenter;

import android.os.SystemClock;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chat.contract.ChatStatusView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.linkmic.linkmic.MicInviteManager;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;
import com.kwai.sogame.subbus.linkmic.mgr.status.LinkStatus;

import java.util.Map;

/**
 * The voice call of one conversation screen: which target the screen shows and what the
 * process-wide link (linkmic.mgr.LinkMicManager, through MicInviteManager) holds for it.
 * Status codes are the link's: 0 invited, 1 inviting, 2 waiting, 3 connected, 4 talking. It hears
 * the link's status changes and call time (a user of the link) and tells the screen.
 */
public class LinkMicManager implements LinkMicListener {

    private static final String TAG = "ChatLinkMic";

    private ChatTargetInfo target;
    private ChatStatusView statusView;
    private long timingStart;
    private long talkMillis;

    /**
     * Binds the conversation's target; switchToTalk tells the screen that the call went back to
     * a plain talk (no call page).
     */
    public void start(ChatTargetInfo targetInfo, boolean switchToTalk, ChatStatusView view) {
        this.target = targetInfo;
        this.statusView = view;
        com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance().addMicUser(this);
        if (switchToTalk && view != null && getMemberCount() == 0) {
            view.onSwitchToTalk();
        }
    }

    private long getTargetId() {
        return target == null ? 0L : target.getEffectiveTargetId();
    }

    private boolean isOwnRoom() {
        return target != null && MicInviteManager.getInstance().isCallWith(getTargetId());
    }

    /** People in this conversation's call (me included); 0 without a call. */
    public int getMemberCount() {
        return target == null ? 0 : MicInviteManager.getInstance().getMemberCount(getTargetId());
    }

    /** The link's status code for this conversation; 0 when the link is another target's. */
    public int getStatus() {
        LinkStatus state = com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance().state;
        if (!isOwnRoom() || state == null) {
            return 0;
        }
        return state.getStatusCode();
    }

    public boolean isInLinkMic() {
        return isOwnRoom() && com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance().isInMic();
    }

    /**
     * Ends a call that is still open with another target, then the link takes this conversation's
     * target and sends the invite (the link's cancelInvite(int), which its callers use as the invite).
     */
    public void quit() {
        com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager link = com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance();
        if (!isOwnRoom() && link.isInMic()) {
            MicInviteManager.getInstance().finishCall(2, true);
        }
        if (target != null) {
            link.roomId = String.valueOf(getTargetId());
            link.addMicUser(this);
            link.cancelInvite(5);
        }
    }

    /** Counts talk time again (after a game that paused it). */
    public void startDurationTiming() {
        if (timingStart == 0L) {
            timingStart = SystemClock.elapsedRealtime();
        }
    }

    /** Stops counting talk time; what was counted is kept. */
    public void endDurationTiming() {
        if (timingStart != 0L) {
            talkMillis += SystemClock.elapsedRealtime() - timingStart;
            timingStart = 0L;
        }
    }

    public void release() {
        endDurationTiming();
        Logger.debug(TAG, "release target=" + getTargetId() + " talk ms=" + talkMillis);
        talkMillis = 0L;
        target = null;
        statusView = null;
        com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager.getInstance().getMicUsers().remove(this);
    }

    /** The call's time went on (seconds). */
    @Override
    public void onStatusChanged(int status) {
        tellStatus();
    }

    /** The link's status changed (the link tells it as its status code and message). */
    @Override
    public void onError(int errorCode, String errorMsg) {
        tellStatus();
    }

    @Override
    public void onStreamUrl(String streamUrl) {
    }

    @Override
    public void onSpeakerChanged(boolean curSpeaker, Map<Long, Boolean> speakerList) {
        tellStatus();
    }

    private void tellStatus() {
        ChatStatusView view = statusView;
        if (view != null && isOwnRoom()) {
            view.dismissCallInvite(getStatus());
        }
    }
}
