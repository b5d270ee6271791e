/*
 * Reports the state of a game that is about to close: the game room id, the result, a chat room
 * id, a target id and whether going to the chat room is disabled. result defaults to
 * PSGameResult.RESULT_UNKNOWN. An instance built with the empty constructor, or deserialised
 * without a result, therefore reads as unknown rather than as a draw (0).
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameWillCloseParams {
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("result")
    private int result = PSGameResult.RESULT_UNKNOWN;
    @SerializedName("chatRoomId")
    private long chatRoomId;
    @SerializedName("target")
    private long target;
    @SerializedName("disableGoToChatRoom")
    private boolean disableGoToChatRoom;

    public GameWillCloseParams() {
    }

    public GameWillCloseParams(String roomId, int result, long chatRoomId, long target, boolean disableGoToChatRoom) {
        this.roomId = roomId;
        this.result = result;
        this.chatRoomId = chatRoomId;
        this.target = target;
        this.disableGoToChatRoom = disableGoToChatRoom;
    }

    /**
     * Only roomId and result have setters; the other three fields come only from the five-argument
     * constructor or deserialisation.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getResult() {
        return result;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public long getTarget() {
        return target;
    }

    public boolean isDisableGoToChatRoom() {
        return disableGoToChatRoom;
    }
}
