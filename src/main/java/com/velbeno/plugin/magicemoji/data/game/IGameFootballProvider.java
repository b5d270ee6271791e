/*
 * Controls a football mini-game through start, pause, resume, reset and forced game-over calls,
 * and reports its status, current score and a history of scores read by index.
 */
package com.velbeno.plugin.magicemoji.data.game;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

public interface IGameFootballProvider extends IDataProvider {
    public int getFootballStatus();

    public int getFootballScore();

    public int getFootballGameHistoryScoreNum();

    public int getFootballGameHistoryScore(int index);

    public void startFootballGame();

    public void pauseFootballGame();

    public void resumeFootballGame();

    public void resetFootballGame();

    public void forceFootballGameOver();
}
