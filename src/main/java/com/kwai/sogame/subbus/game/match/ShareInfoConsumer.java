/*
 * Rx consumer that opens the random game it receives, using the presenter's openRandomGame with
 * the game id.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameRandom;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    ShareInfoConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Cast to GameRandom, which ShareInfoSource emits.
        GameRandom data = (GameRandom) o;
        handleRandomGame(data);
    }

    public void handleRandomGame(GameRandom data) throws Exception {
        presenter.openRandomGame(data.getGameId());
    }
}
