/*
 * Tracks the link for the local user: whether the user's own mic is on, each member's on or off
 * state by uid, an auto-enable flag, and a user-initiated flag used to sort statistics. Queries
 * combine the own-mic flag with the member map, and reset clears everything except the
 * user-initiated flag. Across calls, reportStatus watches the all-linked state: it sends a success
 * event when that state begins and a duration event when it ends.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LinkMicState {
    private boolean linkMicOn;
    /**
     * A ConcurrentHashMap lets members be set on one thread while queries iterate on another. It
     * accepts no null values, so each stored state is a plain true or false.
     */
    private ConcurrentHashMap<Long, Boolean> memberStates;
    public boolean autoEnabled;
    // 用户主动标记，用于分类统计
    private boolean userInitiated;

    LinkMicState() {
        linkMicOn = false;
        memberStates = new ConcurrentHashMap<>(1);
        autoEnabled = true;
    }

    public void setLinkMicOn(boolean linkMicOn) {
        this.linkMicOn = linkMicOn;
    }

    public void setMemberState(long uid, boolean on) {
        memberStates.put(uid, on);
    }

    public boolean getLinkMicOn() {
        return linkMicOn;
    }

    public Map<Long, Boolean> getMemberStates() {
        return memberStates;
    }

    public boolean isMemberLinked(long uid) {
        return memberStates.get(uid) != null && memberStates.get(uid);
    }

    public boolean isAllMembersLinked() {
        // Starts false, so an empty map gives false even when the own mic is on. With linkMicOn
        // true and {1:true, 2:false}, the loop stops at uid 2 and the result is false.
        boolean allOn = false;
        for (long uid : memberStates.keySet()) {
            allOn = memberStates.get(uid) != null && memberStates.get(uid);
            if (!allOn) {
                break;
            }
        }
        return linkMicOn && allOn;
    }

    /**
     * Gives true when linkMicOn is off and the map is empty or holds no linked
     * member.
     */
    public boolean isAllMembersUnlinked() {
        boolean allOff = true;
        for (long uid : memberStates.keySet()) {
            allOff = !(memberStates.get(uid) != null && memberStates.get(uid));
            if (!allOff) {
                break;
            }
        }
        return !linkMicOn && allOff;
    }

    public void reset() {
        linkMicOn = false;
        autoEnabled = true;
        memberStates.clear();
    }

    /**
     * 标记用户为主动请求
     */
    public boolean markUserInitiated() {
        // The flag can be set only while the own mic is on. It stays set until
        // consumeUserInitiated reads it after the mic goes off, and reset does not clear it.
        if (linkMicOn) {
            userInitiated = true;
            return true;
        }
        return false;
    }

    /**
     * 使用用户标记，使用后重置
     */
    public boolean consumeUserInitiated() {
        if (!linkMicOn && userInitiated) {
            userInitiated = false;
            return true;
        }
        return false;
    }

    public boolean getAutoEnabled() {
        return autoEnabled;
    }

    public void setAutoEnabled(boolean autoEnabled) {
        this.autoEnabled = autoEnabled;
    }

    /**
     * The last all-linked value reportStatus saw, and when that state began. They start as false
     * and 0, so a first call made while not everyone is linked sends nothing.
     */
    private boolean wasLinked;
    private long startTime;

    public void reportStatus(HashMap<String, String> values) {
        boolean isLinked = isAllMembersLinked();
        if (wasLinked != isLinked) {
            wasLinked = isLinked;
            if (wasLinked) {
                startTime = System.currentTimeMillis();
                Statistics.trackEvent("GAME_LINK_MIC_SUCCESS", values);
            } else {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                // Keeps only spans of at least one second and under one day. For example, 90
                // seconds gives a duration of 90000, while 500 ms, or a clock jump past a day, is
                // dropped.
                if (duration >= 1 * 1000 && duration < 24 * 60 * 60 * 1000) {
                    // Writes into the caller's map, so these keys remain in it after the call.
                    values.put("entrytime", String.valueOf(startTime));
                    values.put("duration", String.valueOf(duration));
                    // Reads userInitiated without clearing it, so the flag still counts for later
                    // spans until it is consumed.
                    values.put("type", userInitiated ? "1" : "0");
                    Statistics.trackEvent("GAME_LINK_MIC_DURATION", values, (int) duration);
                }
            }
        }
    }

    /** In a link: the own mic is linked or some member is. */
    public boolean isConnected() {
        if (linkMicOn) {
            return true;
        }
        for (Boolean on : memberStates.values()) {
            if (on != null && on) {
                return true;
            }
        }
        return false;
    }
}
