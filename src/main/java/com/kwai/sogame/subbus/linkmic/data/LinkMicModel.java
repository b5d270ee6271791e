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

    /** The server's room of the call: its link-mic id (the push's roomId is read as that id too). */
    public String getRoomId() {
        return linkMicId;
    }

    public void setRoomId(String roomId) {
        this.linkMicId = roomId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The media engine: the same value as micMediaEngine. */
    public int getEngineType() {
        return micMediaEngine;
    }

    public void setEngineType(int engineType) {
        this.micMediaEngine = engineType;
    }

    /** The other side of the call (the inviter, or the user who accepted): the target. */
    public void setFromUser(long fromUser) {
        this.targetId = String.valueOf(fromUser);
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

    /*
     * Set by the game screens before the model goes to the game process as JSON.
     */

    private int mode;
    private int startType;
    private boolean micOn = true;
    private boolean speakerOn = true;
    private boolean gameVoice = true;
    private boolean autoSwitch;
    private boolean hasAvatar;

    /** The link mode (how mic and speaker start). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLinkMode() {
        return mode;
    }

    /** How the link was started (source, start and switch types of the game screens). */
    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setSourceType(int sourceType) {
        this.startType = sourceType;
    }

    public void setSwitchType(int switchType) {
        this.startType = switchType;
    }

    public int getStartType() {
        return startType;
    }

    /** Own mic on (not muted). */
    public void setOn(boolean on) {
        this.micOn = on;
    }

    public void setEnable(boolean enable) {
        this.micOn = enable;
    }

    public void setEnableLinkMic(boolean enable) {
        this.micOn = enable;
    }

    public boolean isMuted() {
        return !micOn;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    /** The game's own sounds on. */
    public void setGameVoice(boolean gameVoice) {
        this.gameVoice = gameVoice;
    }

    public void setEnableVoice(boolean enableVoice) {
        this.gameVoice = enableVoice;
    }

    public boolean isGameVoice() {
        return gameVoice;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public void setHasAvatar(boolean hasAvatar) {
        this.hasAvatar = hasAvatar;
    }

    public boolean hasAvatar() {
        return hasAvatar;
    }

    /** The game screen's link-mic partner (the opponent it was started with): the same value as targetId. */
    public void setExtraTag(String extraTag) {
        this.targetId = extraTag;
    }

    /** The media engine: the same value as micMediaEngine. */
    public void setMediaType(int mediaType) {
        this.micMediaEngine = mediaType;
    }

    public int getExtraParams() {
        return micMediaEngine;
    }

    /** The room (channel) id: the same value as chatRoomId. */
    public void setChannelId(long channelId) {
        this.chatRoomId = channelId;
    }

    /** The invited user: the same value as targetId. */
    public String getTargetUserId() {
        return targetId;
    }
}
