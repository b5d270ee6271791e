/*
 * Failure callback of the home-data load: it tells the view to show the failed state by passing
 * null instead of data.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameHomeData;

class GameHomeErrorConsumer implements io.reactivex.functions.Consumer {

    final GameHomePresenter2 presenter;

    GameHomeErrorConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onHomeError((Throwable) o);
    }

    /**
     * The throwable is not inspected, since GameHomeListSource signals every failure with an empty
     * Throwable. A null argument is the view's cue that no data arrived.
     */
    public void onHomeError(Throwable throwable) throws Exception {
        presenter.view.onHomeDataLoaded((GameHomeData) null);
    }
}
