package com.kwai.sogame.subbus.chatroom.event;

/**
 * Posted (sticky) when entering a chat room failed: the enter attempt's seq, the room, and the
 * server's error code and message (message null where no toast is wanted).
 */
public class ChatRoomJoinFailEvent {
    public long seq;
    public String roomId;
    public int code;
    public String msg;

    public ChatRoomJoinFailEvent(long seq, String roomId, int code, String msg) {
        this.seq = seq;
        this.roomId = roomId;
        this.code = code;
        this.msg = msg;
    }
}
