package com.kwai.sogame.subbus.chat.view;

/**
 * 游戏选中接口
 *
 */
public interface GameSelectListener {
    //游戏选中
    void onGameSelected(String gameId);
}
