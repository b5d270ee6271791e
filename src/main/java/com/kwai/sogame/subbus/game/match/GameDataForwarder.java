package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer that hands each home-data item to the owner's listener; items are dropped while no
 * listener is set.
 */
class GameDataForwarder implements Consumer<com.kwai.sogame.subbus.game.data.GameHomeData> {
    GameDataForwarder(final GameHomePresenter owner) {
        this.owner = owner;
    }

    private final GameHomePresenter owner;

    @Override
    public void accept(final com.kwai.sogame.subbus.game.data.GameHomeData data) throws Exception {
        dispatch(data);
    }

    public void dispatch(final com.kwai.sogame.subbus.game.data.GameHomeData data) throws Exception {
        if (owner.listener != null) {
            owner.listener.dispatch(data);
        }
    }
}
