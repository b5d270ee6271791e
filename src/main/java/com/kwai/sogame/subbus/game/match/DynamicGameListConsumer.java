/*
 * Receives the loaded dynamic game list on the main thread and passes it to the presenter's view.
 * It then stamps the presenter's lastLoadTime, which gates the next reload.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.DynamicGameInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class DynamicGameListConsumer implements Consumer<List<DynamicGameInfo>> {
    final GameCenterPresenter owner;

    DynamicGameListConsumer(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<DynamicGameInfo> gameInfos) throws Exception {
        owner.view.updateDynamicGames(gameInfos);
        owner.lastLoadTime = System.currentTimeMillis();
    }
}
