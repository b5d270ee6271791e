/*
 * Callback for selecting or clearing a user id and fetching their seat-state array.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface SeatCallback {
    void selectUser(long userId);

    void clearSelectedUser();

    public int[] getSeatStates(long userId);
}
