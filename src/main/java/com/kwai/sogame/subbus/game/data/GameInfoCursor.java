/*
 * Pairs a GameInfo with a selected flag and a counter that starts at 1.
 */
package com.kwai.sogame.subbus.game.data;

/**
 * 游戏信息及其计数
 *
 */
public class GameInfoCursor {
    private GameInfo gameInfo;

    private boolean selected;

    private int counter; // 计数器

    public GameInfoCursor(GameInfo gameInfo, boolean selected) {
        this.gameInfo = gameInfo;
        this.selected = selected;
        this.counter = 1;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Returns the value before incrementing it: the first call gives 1 and leaves counter at 2,
     * after which isFirst is false.
     */
    public int getAndIncrementCounter() {
        return counter++;
    }

    // 计数器是否仍为初始值
    public boolean isFirst() {
        return counter == 1;
    }

    public boolean isSelected() {
        return selected;
    }
}
