package com.kwai.sogame.subbus.chatroom.multigame.base;

/**
 * 游戏内部操作回调
 */
public interface OnGameActionListener {

    /**
     * Called by the game with an action id for the host to handle.
     */
    void onGameAction(int actionId);

}
