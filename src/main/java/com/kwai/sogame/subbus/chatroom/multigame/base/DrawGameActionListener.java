/*
 * Callback carrying a numeric action id from a draw game.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface DrawGameActionListener {

    void onDrawAction(int actionId);
}
