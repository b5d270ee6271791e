package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.subbus.game.data.GameTextInfo;

import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.List;
import java.util.Map;

/**
 * Screen contract for a game list. showEmpty is the distinct state for having no games.
 */
public interface GameListView extends BaseGameView {

    void showGameLevel(GameLevelInfo levelInfo);

    void showGameLevels(List<GameLevelInfo> levelList);

    void showGameList(List<GameInfo> gameInfoList);

    /**
     * While a game is being left the list is covered by the fake background; it is shown at once
     * and hidden 1.5 s later.
     */
    void showFakeView();

    void hideFakeView();

    /**
     * Game info maps are keyed by String, as in GameHomeView.
     */
    void updateGameInfoMap(Map<String, GameInfo> gameInfoMap);

    void updateDynamicGames(List<DynamicGameInfo> games);

    void updateGameProgress(String gameId, long queues);
}
