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

    void showGames(List<GameInfo> infoList);

    /**
     * Game info maps are keyed by String, as in GameHomeView.
     */
    void showGameInfos(Map<String, GameInfo> infoMap);

    void showUpdatedGameInfos(Map<String, GameInfo> infoMap);

    void showEmpty();

    void showDynamicInfos(List<DynamicGameInfo> infoList);

    void showGameLevel(GameLevelInfo levelInfo);

    void showGameLevels(List<GameLevelInfo> levelList);

    void showContent();

    void showMatchSuccess(String gameId, long uid);

    // Also implemented by GameListFragment and called by its presenter.
    void showGameList(List<GameInfo> gameInfoList);

    void showGameMap(Map<String, GameInfo> matchItemMap);

    void showFakeView();

    void hideFakeView();

    void updateGameInfoMap(Map<String, GameInfo> gameInfoMap);

    void updateDynamicGames(List<DynamicGameInfo> games);

    void updateGameProgress(String gameId, long queues);

    void updateGameItem(int position);

    void updateBanner(GameTextInfo gameTextInfo);
}
