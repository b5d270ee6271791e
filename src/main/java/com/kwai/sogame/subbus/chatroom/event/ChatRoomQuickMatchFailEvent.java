package com.kwai.sogame.subbus.chatroom.event;

/**
 * Posted (sticky) when a quick match timed out: the match seq and the room it was for.
 */
public class ChatRoomQuickMatchFailEvent {
    private final String seq;
    private final String roomId;

    public ChatRoomQuickMatchFailEvent(String seq, String roomId) {
        this.seq = seq;
        this.roomId = roomId;
    }

    public String getSeq() {
        return seq;
    }

    public String getRoomId() {
        return roomId;
    }
}
