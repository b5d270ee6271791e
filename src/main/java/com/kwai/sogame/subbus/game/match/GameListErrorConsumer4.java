/*
 * Error consumer for the game-list load: it logs the message, then tells a still-attached view to
 * show a null top-rank game list.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GameListErrorConsumer4 implements Consumer<Throwable> {
    GameListErrorConsumer4(final GameListPresenter2 owner) {
        this.owner = owner;
    }

    private final GameListPresenter2 owner;

    @Override
    public void accept(final Throwable throwable) throws Exception {
        onGameListError(throwable);
    }

    public void onGameListError(final Throwable throwable) throws Exception {
        Logger.error(throwable.getMessage());
        if (owner.viewRef == null || owner.viewRef.get() == null) {
            return;
        }
        // Null is the failure signal here, in place of the list that GameListLoadedConsumer passes
        // on success.
        owner.viewRef.get().showTopRankGames(null);
    }
}
