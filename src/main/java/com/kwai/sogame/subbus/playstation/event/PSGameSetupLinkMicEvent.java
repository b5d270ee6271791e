/*
 * Holds the values for setting up a link mic: an id string, int engine, call-type and mode codes,
 * long target and chat room ids, and an auto-link-mic-disable flag. Each value is serialized by
 * Gson under its own field name. There are getters but no setters.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * H5麦位上麦事件
 *
 */
public class PSGameSetupLinkMicEvent {
    @SerializedName(value = "linkMicId")
    private String linkMicId;
    @SerializedName(value = "engineType")
    private int engineType;
    @SerializedName(value = "callType")
    private int callType;
    @SerializedName(value = "mode")
    private int mode;
    /**
     * target and chatRoomId are long, so ids beyond the int range are kept intact.
     */
    @SerializedName(value = "target")
    private long target;
    @SerializedName(value = "chatRoomId")
    private long chatRoomId;
    @SerializedName(value = "autoLinkMicDisable")
    private boolean autoLinkMicDisable;

    /**
     * The arguments map one to one onto the fields in declaration order. No int code or id is
     * range-checked or validated.
     */
    public PSGameSetupLinkMicEvent(String linkMicId, int engineType, int callType, int mode,
            long target, long chatRoomId, boolean autoLinkMicDisable) {
        this.linkMicId = linkMicId;
        this.engineType = engineType;
        this.callType = callType;
        this.mode = mode;
        this.target = target;
        this.chatRoomId = chatRoomId;
        this.autoLinkMicDisable = autoLinkMicDisable;
    }

    public String getLinkMicId() {
        return linkMicId;
    }

    public int getEngineType() {
        return engineType;
    }

    public int getCallType() {
        return callType;
    }

    public int getMode() {
        return mode;
    }

    public long getTarget() {
        return target;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public boolean isAutoLinkMicDisable() {
        return autoLinkMicDisable;
    }
}
