/*
 * Single-method callback that fires when the game's close control is clicked.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface OnGameCloseListener {
    /**
     * 关闭游戏
     */
    void onCloseClick();
}
