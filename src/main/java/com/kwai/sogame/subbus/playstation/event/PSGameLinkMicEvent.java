/*
 * Read-only link-mic request parsed by Gson. It carries a link-mic id, engine and call type codes,
 * a target and a chat room id as longs, and a flag that disables automatic linking.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameLinkMicEvent {

    @SerializedName("linkMicId")
    private String linkMicId;

    @SerializedName("engineType")
    private int engineType;

    @SerializedName("callType")
    private int callType;

    @SerializedName("target")
    private long target;

    /**
     * A long here, while PSUserInfo keeps chatRoomId as a string, so values passed between the two
     * need converting.
     */
    @SerializedName("chatRoomId")
    private long chatRoomId;

    /**
     * False when the key is missing from the JSON.
     */
    @SerializedName("autoLinkMicDisable")
    private boolean autoLinkMicDisable;

    public String getLinkMicId() {
        return linkMicId;
    }

    public int getEngineType() {
        return engineType;
    }

    public int getCallType() {
        return callType;
    }

    public long getTarget() {
        return target;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public boolean getAutoLinkMicDisable() {
        return autoLinkMicDisable;
    }
}
