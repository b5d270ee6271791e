/*
 * Holds an int array by reference; the constructor stores the caller's array uncopied.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomIntArrayEvent {
    public int[] values;

    public ChatRoomIntArrayEvent(int[] values) {
        this.values = values;
    }
}
