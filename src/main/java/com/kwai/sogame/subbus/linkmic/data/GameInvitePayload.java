/*
 * Gson-mapped invite description. Each SerializedName fixes its JSON key, so renaming a Java field
 * keeps the wire format unchanged; startTime has no annotation and goes by its field name. A
 * sender builds it with the three-argument constructor and then fills in the target, payload,
 * sequence and flags through setters. The no-argument constructor lets Gson create instances when
 * parsing.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.google.gson.annotations.SerializedName;

public class GameInvitePayload extends LinkMicInfo {
    @SerializedName("callType")
    private int callType;
    @SerializedName("targetId")
    private String targetId;
    @SerializedName("payload")
    private String payload;
    @SerializedName("inviteSeq")
    private String inviteSeq;
    @SerializedName("isFromMatch")
    private boolean fromMatch;
    @SerializedName("autoLinkMicDisable")
    private boolean autoLinkMicDisable;

    /**
     * startTime is set and read only through its own accessors; no constructor fills it.
     */
    private long startTime;

    /**
     * Used when Gson parses; micMediaEngine stays at 1 unless the JSON supplies it.
     */
    public GameInvitePayload() {
    }

    /**
     * linkMicId and micMediaEngine are inherited fields; the engine passed here replaces the base
     * default of 1.
     */
    public GameInvitePayload(int callType, String linkMicId, int micMediaEngine) {
        this.callType = callType;
        this.linkMicId = linkMicId;
        this.micMediaEngine = micMediaEngine;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setInviteSeq(String inviteSeq) {
        this.inviteSeq = inviteSeq;
    }

    public boolean isFromMatch() {
        return fromMatch;
    }

    public void setFromMatch(boolean fromMatch) {
        this.fromMatch = fromMatch;
    }

    public boolean isAutoLinkMicDisable() {
        return autoLinkMicDisable;
    }

    public void setAutoLinkMicDisable(boolean autoLinkMicDisable) {
        this.autoLinkMicDisable = autoLinkMicDisable;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
