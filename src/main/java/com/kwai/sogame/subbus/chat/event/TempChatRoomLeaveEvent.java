/*
 * Pairs a room id and a target id as public longs set at construction.
 */
package com.kwai.sogame.subbus.chat.event;

public class TempChatRoomLeaveEvent {
    public long roomId;
    public long targetId;
    public TempChatRoomLeaveEvent(long roomId, long targetId) {
        this.roomId = roomId;
        this.targetId = targetId;
    }
}
