package com.kwai.sogame.subbus.chatroom.multigame.base;

/**
 * A chat room game host that can ask the user to confirm closing the game.
 */
public interface FilterActivityLauncher {

    void showCloseGameDialog();
}
