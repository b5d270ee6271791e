/*
 * Game status callback, with START and STOP as the declared status values.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface OnGameStatusListener {
    int START = 0;
    int STOP = 1;

    void onGameStatusChanged(int status);
}
