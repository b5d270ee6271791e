/*
 * Rx consumer that hides the view's fake background on each timer tick.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class HeartBeatConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    HeartBeatConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Long count = (Long) o;
        handleBeat(count);
    }

    public void handleBeat(Long count) throws Exception {
        // The tick count is ignored; every tick makes the same call.
        presenter.view.hideFakeBg();
    }
}
