package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer that hands each summary text to the owner's view; items are dropped while no view
 * is set.
 */
class GameDataForwarder implements Consumer<com.kwai.sogame.subbus.game.data.GameTextInfo> {
    GameDataForwarder(final GameHomePresenter owner) {
        this.owner = owner;
    }

    private final GameHomePresenter owner;

    @Override
    public void accept(final com.kwai.sogame.subbus.game.data.GameTextInfo data) throws Exception {
        dispatch(data);
    }

    public void dispatch(final com.kwai.sogame.subbus.game.data.GameTextInfo data) throws Exception {
        if (owner.view != null) {
            owner.view.showTextInfo(data);
        }
    }
}
