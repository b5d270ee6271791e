/*
 * Rx consumer that passes loaded home data to the presenter's view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameHomeData;

import io.reactivex.functions.Consumer;

class GameInfoConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    GameInfoConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        GameHomeData data = (GameHomeData) o;
        handleHomeData(data);
    }

    public void handleHomeData(GameHomeData data) throws Exception {
        // The view is used without a null check, so it must still be attached when an item
        // arrives.
        presenter.view.onHomeDataLoaded(data);
    }
}
