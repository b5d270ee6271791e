/*
 * Error handler for the played-games stream. It reports failure by calling showGameList with null
 * instead of a list.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListErrorConsumer3 implements Consumer<Throwable> {

    final GameListPresenter presenter;

    GameListErrorConsumer3(GameListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onGamesLoadError(throwable);
    }

    public void onGamesLoadError(Throwable throwable) throws Exception {
        // The cast gives the null literal the List type. On failure the presenter receives null,
        // not an empty list.
        presenter.showGameList((List<GameInfo>) null);
    }
}
