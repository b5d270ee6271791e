/*
 * Passes the sorted game list from GameListSource2 to the presenter's showGameList, which shows it
 * and then starts loading cached game levels.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListConsumer2 implements Consumer<List<GameInfo>> {
    final GameCenterPresenter owner;

    GameListConsumer2(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<GameInfo> gameInfos) throws Exception {
        owner.showGameList(gameInfos);
    }
}
