/*
 * Callback for a request to close the game, carrying no arguments.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface GameCloseListener {
    void onCloseRequested();
}
