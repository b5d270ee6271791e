/*
 * Shows game levels read from the cache. When that list is empty, it asks the presenter to fetch
 * levels from GameListManager through startRefreshTimer.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameLevelConsumer2 implements Consumer<List<GameLevelInfo>> {
    final GameCenterPresenter owner;

    GameLevelConsumer2(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<GameLevelInfo> gameLevelInfos) throws Exception {
        owner.view.showGameLevels(gameLevelInfos);
        if (gameLevelInfos.isEmpty()) {
            owner.startRefreshTimer();
        }
    }
}
