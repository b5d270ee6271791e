/*
 * Final step of the level chain: it shows the levels fetched by GameLevelSource2 on the main
 * thread. It has no empty-list check like GameLevelConsumer2's, so no further fetch is started.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameLevelUpdateConsumer implements Consumer<List<GameLevelInfo>> {
    final GameCenterPresenter owner;

    GameLevelUpdateConsumer(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<GameLevelInfo> gameLevelInfos) throws Exception {
        owner.view.showGameLevels(gameLevelInfos);
    }
}
