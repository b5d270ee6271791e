/*
 * Stores the caller's int array by reference, so later changes to it show here.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomSeatsEvent {

    public int[] seats;

    public ChatRoomSeatsEvent(int[] seats) {
        this.seats = seats;
    }
}
