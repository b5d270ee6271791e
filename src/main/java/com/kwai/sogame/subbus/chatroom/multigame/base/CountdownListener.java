/*
 * Callback fired when a game ends, carrying an integer reason code.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface CountdownListener {
    void onGameEnded(int reason);
}
