/*
 * Callback signalling that a draw game was closed.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface DrawGameCloseListener {

    void onClose();
}
