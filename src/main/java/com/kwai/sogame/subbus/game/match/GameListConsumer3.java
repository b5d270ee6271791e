/*
 * Success handler for the played-games stream. It hands the loaded list to
 * GameListPresenter.showGameList on the observing thread.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListConsumer3 implements Consumer<List<GameInfo>> {

    final GameListPresenter presenter;

    GameListConsumer3(GameListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<GameInfo> gameInfos) throws Exception {
        onGamesLoaded(gameInfos);
    }

    /**
     * No filtering happens here. The list arrives as the source built it, one entry per game id.
     */
    public void onGamesLoaded(List<GameInfo> list) throws Exception {
        presenter.showGameList(list);
    }
}
