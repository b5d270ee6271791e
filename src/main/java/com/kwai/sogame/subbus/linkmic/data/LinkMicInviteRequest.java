/*
 * Holds an outgoing invite to link mic, which Gson serializes under the names in the annotations.
 * It is built empty and filled by setters, or built from a call type, room id and engine type.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.google.gson.annotations.SerializedName;

/**
 * 邀请连麦信息
 */
public class LinkMicInviteRequest extends LinkMicBaseData {

    @SerializedName("callType")
    private int callType;

    @SerializedName("targetId")
    private String targetId;

    @SerializedName("payload")
    private String payload;

    @SerializedName("inviteSeq")
    private String inviteSeq;

    /**
     * Serialized under the key isFromMatch, not the field name, so JSON readers must use that key.
     */
    @SerializedName("isFromMatch")
    private boolean fromMatch;

    @SerializedName("autoLinkMicDisable")
    private boolean autoLinkMicDisable;

    /**
     * Has no SerializedName, so default Gson writes it under its field name, timestamp.
     */
    private long timestamp;

    @SerializedName("gameId")
    private String gameId;

    public LinkMicInviteRequest() {
        super();
    }

    /**
     * Sets the inherited linkMicId and micMediaEngine directly. targetId, payload, inviteSeq and
     * gameId stay null, and both flags stay false, until their setters run.
     */
    public LinkMicInviteRequest(int callType, String linkMicId, int micMediaEngine) {
        super();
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

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public void setInviteSeq(String inviteSeq) {
        this.inviteSeq = inviteSeq;
    }

    public boolean getFromMatch() {
        return fromMatch;
    }

    public void setFromMatch(boolean fromMatch) {
        this.fromMatch = fromMatch;
    }

    public boolean getAutoLinkMicDisable() {
        return autoLinkMicDisable;
    }

    public void setAutoLinkMicDisable(boolean autoLinkMicDisable) {
        this.autoLinkMicDisable = autoLinkMicDisable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
