/*
 * Rx error consumer that clears the view's game list by passing null to onItemsChanged.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class GameListErrorConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    GameListErrorConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        // The throwable's content is ignored; every error leads to the same null update.
        presenter.view.onItemsChanged(null);
    }

}
