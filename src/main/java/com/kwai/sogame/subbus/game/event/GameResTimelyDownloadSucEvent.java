/*
 * Reports that a game's resources downloaded in time. It carries the game id and an int unique id,
 * both fixed at construction and read through getters.
 */
package com.kwai.sogame.subbus.game.event;

/**
 * 游戏资源及时下载成功的事件
 */
public class GameResTimelyDownloadSucEvent {
    private String mGameId;
    private int mUniqueId;

    public GameResTimelyDownloadSucEvent(String gameId, int uniqueId) {
        this.mGameId = gameId;
        this.mUniqueId = uniqueId;
    }

    public int getUniqueId() {
        return mUniqueId;
    }

    public String getGameId() {
        return mGameId;
    }
}
