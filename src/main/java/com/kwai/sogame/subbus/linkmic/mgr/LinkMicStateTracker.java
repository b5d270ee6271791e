/*
 * Tracks a link-mic session's own-mic flag, a requesting flag and per-user speaking flags, and
 * turns their changes into one-shot signals and statistics reports. The setters and alias methods
 * feed these flags. markStarted and consumeStopped bracket a started session, and takeSnapshot
 * saves both flags for consumeSnapshot or the auto-open checks. reportStatistics compares
 * isAllSpeaking with the result it stored on its last call: it reports success when that result
 * turns true and a duration when it turns false. setRequesting also posts a MicEnabledState event.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.linkmic.event.MicEnabledState;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LinkMicStateTracker {

    /**
     * Keyed by user id. A ConcurrentHashMap holds no null values, so a null from get means the
     * user has no entry. getSpeakingStates hands out this map itself.
     */
    private ConcurrentHashMap<Long, Boolean> speakingStates = new ConcurrentHashMap<>(1);
    private long startTime;
    /**
     * Holds the isAllSpeaking result from the last reportStatistics call, whatever its name says,
     * and getStatus and getStatusMessage read it.
     */
    private boolean wasAllSilent;
    private boolean linkMic;
    private boolean wasStarted;

    private boolean pendingSnapshot;
    private boolean snapshotLinkMic;
    /**
     * A direct write to this public field skips the MicEnabledState post that setRequesting makes.
     */
    public  boolean requesting = false;
    private boolean snapshotRequesting;

    LinkMicStateTracker() {
    }

    public void setLinkMic(boolean linkMic) {
        this.linkMic = linkMic;
    }

    public void setSpeaking(long userId, boolean isSpeaking) {
        speakingStates.put(userId, isSpeaking);
    }

    public boolean getLinkMic() {
        return linkMic;
    }

    public Map<Long, Boolean> getSpeakingStates() {
        return speakingStates;
    }

    public boolean isSpeaking(long userId) {
        Boolean isSpeaking =  speakingStates.get(userId);
        if(isSpeaking != null) {
            return isSpeaking;
        } else {
            return false;
        }
    }

    /**
     * An empty map leaves ret false, so with no users this returns false even while linkMic is on.
     * The loop stops at the first user who is not speaking or whose entry vanished between keySet
     * and get.
     */
    public boolean isAllSpeaking() {
        boolean ret = false;
        for (long userId: speakingStates.keySet()) {
            Boolean isSpeaking = speakingStates.get(userId);
            ret = isSpeaking != null && isSpeaking;
            if (!ret) {
                break;
            }
        }
        ret = linkMic && ret;
        return  ret;
    }

    /**
     * After the loop ret is true only for a non-empty map with every user speaking. So this
     * returns true when linkMic is off and either the map is empty or some user is not speaking.
     * Example: linkMic off and users {1: true, 2: false} give true.
     */
    public boolean isAllSilent() {
        boolean ret = false;
        for (long userId: speakingStates.keySet()) {
            ret = speakingStates.get(userId) != null && speakingStates.get(userId);
            if (!ret) {
                break;
            }
        }
        ret = !linkMic && !ret;
        return  ret;
    }

    /**
     * Keeps wasStarted, the snapshot fields and the statistics state, so consumeStopped can still
     * return true after a reset.
     */
    public void reset() {
        this.linkMic = false;
        requesting = false;
        this.speakingStates.clear();
    }

    public boolean markStarted() {
        if (linkMic) {
            wasStarted = true;
            return true;
        }
        return false;
    }

    /**
     * Returns true once after a started session's mic goes off, then clears wasStarted so later
     * calls return false until markStarted succeeds again.
     */
    public boolean consumeStopped() {
        if(!linkMic && wasStarted) {
            wasStarted = false;
            return true;
        }
        return false;
    }

    /**
     * Saves the flags only when at least one is set, so a pending snapshot always holds a true
     * flag.
     */
    public boolean takeSnapshot() {
        if(linkMic || requesting) {
            pendingSnapshot = true;
            snapshotLinkMic = linkMic;
            snapshotRequesting = requesting;
            return true;
        }
        return false;
    }

    public boolean consumeSnapshot() {
        if(pendingSnapshot && (snapshotLinkMic || snapshotRequesting)) {
            pendingSnapshot = false;
            return true;
        }
        return false;
    }

    public boolean getPendingSnapshot() {
        return pendingSnapshot;
    }

    public boolean getSnapshotLinkMic() {
        return snapshotLinkMic;
    }

    public boolean getSnapshotRequesting() {
        return snapshotRequesting;
    }

    public boolean getRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
        EventBusUtils.post(new MicEnabledState(requesting));
    }

    public void reportStatistics(HashMap<String, String> param) {
        boolean allSpeaking = isAllSpeaking();
        // The stored result is updated before the duration check, so a rejected interval is
        // dropped rather than retried. Example: a start at 10000 ms and an end at 15500 ms give a
        // reported duration of 5500.
        if (wasAllSilent != allSpeaking) {
            wasAllSilent = allSpeaking;
            if (wasAllSilent) {
                startTime = System.currentTimeMillis();
                StatisticsReporter.report("GAME_LINK_MIC_SUCCESS", param);
            } else {
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - startTime;
                // Durations under one second, or of a full day (86,400,000 ms) or more, are not
                // reported.
                if (duration < 1000 || duration >= 24 * 60 * 60 * 1000) {
                    return;
                }
                // These three keys are written into the caller's map.
                param.put("entrytime",  String.valueOf(startTime));
                param.put("duration", String.valueOf(duration));
                param.put("type", wasStarted ? "1" : "0");
                // A duration under a day fits in an int, so the cast keeps its value.
                StatisticsReporter.report("GAME_LINK_MIC_DURATION", param, (int)duration);
            }
        }
    }

    private boolean speakerOn;

    /** Own mic open (the link flag). */
    public void setMicOn(boolean on) {
        setLinkMic(on);
    }

    public void setMicOpen(boolean open) {
        setLinkMic(open);
    }

    public boolean isSelfMicOn() {
        return linkMic;
    }

    public boolean isMicOn(long userId) {
        return isSpeaking(userId);
    }

    public void setSpeakerOn(boolean on) {
        this.speakerOn = on;
    }

    public void setSpeakerOpen(boolean open) {
        this.speakerOn = open;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    /** In a link-mic session (the requesting flag). */
    public boolean isConnected() {
        return requesting;
    }

    public void setEnabled(boolean enabled) {
        setRequesting(enabled);
    }

    public void update(boolean enabled) {
        setRequesting(enabled);
    }

    /** The own mic was started and is now off: the session is being left. */
    public boolean isLeaving() {
        // Same test as consumeStopped, but wasStarted is left set.
        return !linkMic && wasStarted;
    }

    /** Reports the session statistics with the room params. */
    public void update(HashMap<String, String> param) {
        reportStatistics(param);
    }

    /** 1 while everybody in the session is linked, else 0. */
    public int getStatus() {
        return wasAllSilent ? 1 : 0;
    }

    public String getStatusMessage() {
        return wasAllSilent ? "linked" : "";
    }

    /** A taken snapshot had the own mic open: reopen it automatically. */
    public boolean shouldAutoOpenMic() {
        // Does not clear pendingSnapshot, so call it before consumeSnapshot.
        return pendingSnapshot && snapshotLinkMic;
    }

    /** A taken snapshot was in a session: rejoin the speaker automatically. */
    public boolean shouldAutoSpeak() {
        return pendingSnapshot && snapshotRequesting;
    }

    /** Before a new invite: the speaking states of an earlier session are dropped. */
    public void prepare() {
        // Unlike reset, leaves linkMic and requesting unchanged.
        speakingStates.clear();
    }
}
