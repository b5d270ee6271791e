package com.kwai.sogame.subbus.chatroom.multigame.base;

/**
 * What a chat room game proxy tells the room screen that hosts it: the game closed (with its
 * reason), the game state changed (0 not playing, 1 playing) and which bottom bar to show.
 */
public interface MultiMatchingCloseListener {

    void onClose(int reason);

    void setGameState(int state);

    void switchBottomView(int mode);
}
