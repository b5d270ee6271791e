package com.kwai.sogame.subbus.chatroom.multigame.base;

/**
 * Receives a click on the game state view of a chat room game (the state the user asks for).
 */
public interface MultiMatchErrorDialogListener {

    void onGameStateClick(int gameState);
}
