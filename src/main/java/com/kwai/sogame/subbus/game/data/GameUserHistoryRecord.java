/*
 * Holds one game's history entry for a user: the game id, cover image, game name and win count,
 * each set and read through plain accessors with no checks.
 */
package com.kwai.sogame.subbus.game.data;

public class GameUserHistoryRecord {

    private String gameId;
    private String coverImage;
    private String gameName;
    /**
     * Defaults to -1, not 0, so a reader can tell a count that was never set from a real count of
     * zero wins.
     */
    private int winCount = -1;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

}
