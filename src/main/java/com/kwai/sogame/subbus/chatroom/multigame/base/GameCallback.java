/*
 * Lets a chat room view set or clear the current user and read the prepare seats as an int array
 * for a uid.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

/**
 * 多人游戏回调
 */
public interface GameCallback {

    void setCurrentUser(long uid);

    void clearCurrentUser();

    int[] getPrepareSeats(long uid);


}
