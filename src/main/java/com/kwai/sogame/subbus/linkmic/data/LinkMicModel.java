package com.kwai.sogame.subbus.linkmic.data;

import com.google.gson.annotations.SerializedName;

public class LinkMicModel extends BaseMicModel {

    @SerializedName("callType")
    private int callType;

    // 被邀请方的user_id
    @SerializedName("targetId")
    private String targetId;

    // 服务器透传别人放给我的数据
    @SerializedName("payload")
    private String payload;

    // 邀请服务器返回接口的inviteSeq
    @SerializedName("inviteSeq")
    private String inviteSeq;

    @SerializedName("isFromMatch")
    private boolean isFromMatch;


    @SerializedName("autoLinkMicDisable")
    private boolean mAutoLinkMicDisable;

    private long chatRoomId;

    @SerializedName("gameId")
    private String gameId;

    /**
     * Gson uses this no-argument constructor. Fields not present in the JSON keep their defaults.
     */
    public LinkMicModel() {

    }

    /**
     * Target, payload, inviteSeq, the flags, chatRoomId and gameId stay unset until their setters
     * are called.
     */
    public LinkMicModel(int callType, String linkMicId, int micMediaEngine) {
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

    public boolean isFromMatch() {
        return isFromMatch;
    }

    public void setFromMatch(boolean fromMatch) {
        isFromMatch = fromMatch;
    }

    public boolean isAutoLinkMicDisable()
    {
        return mAutoLinkMicDisable;
    }

    public void setAutoLinkMicDisable(boolean autoLinkMicDisable)
    {
        mAutoLinkMicDisable = autoLinkMicDisable;
    }

    public long getChatRoomId()
    {
        return chatRoomId;
    }

    public void setChatRoomId(long chatRoomId)
    {
        this.chatRoomId = chatRoomId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
