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

    private String roomId;
    private int engineType;
    private long fromUser;
    private long toUser;
    private boolean multi;
    private int micType;
    private int scene;
    private boolean chatRoom;
    private String extraInfo;

    /** The invited user: the same value as targetId. */
    public String getTarget() {
        return targetId;
    }

    public void setTarget(String target) {
        this.targetId = target;
    }

    /** The media engine: the same value as micMediaEngine. */
    public int getMediaEngine() {
        return micMediaEngine;
    }

    public void setMediaEngine(int mediaEngine) {
        this.micMediaEngine = mediaEngine;
    }

    public boolean getFromMatch() {
        return isFromMatch;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public long getFromUser() {
        return fromUser;
    }

    public void setFromUser(long fromUser) {
        this.fromUser = fromUser;
    }

    public long getToUser() {
        return toUser;
    }

    public void setToUser(long toUser) {
        this.toUser = toUser;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public int getMicType() {
        return micType;
    }

    public void setMicType(int micType) {
        this.micType = micType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public boolean isChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(boolean chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setExtra(String extra) {
        this.extraInfo = extra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The invite's id from the server: the same value as inviteSeq. */
    public void setInviteId(String inviteId) {
        this.inviteSeq = inviteId;
    }

    public String getInviteId() {
        return inviteSeq;
    }
}
