/*
 * Status callback receiving an int, with constants 0 for idle and 1 for playing.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface GameStatusListener {
    int STATUS_IDLE = 0;
    int STATUS_PLAYING = 1;

    void onStatusChanged(int status);
}
