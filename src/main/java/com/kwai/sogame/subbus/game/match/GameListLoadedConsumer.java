/*
 * Success consumer for the game-list load that forwards the fetched top-rank game list to the
 * view, dropping it when the weak view reference has been cleared.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListLoadedConsumer implements Consumer<List<com.kwai.sogame.subbus.game.data.GameTopRankGame>> {
    GameListLoadedConsumer(final GameListPresenter2 owner) {
        this.owner = owner;
    }

    private final GameListPresenter2 owner;

    @Override
    public void accept(final List<com.kwai.sogame.subbus.game.data.GameTopRankGame> list) throws Exception {
        onGameListLoaded(list);
    }

    public void onGameListLoaded(final List<com.kwai.sogame.subbus.game.data.GameTopRankGame> list) throws Exception {
        // The view may be gone by the time this main-thread callback runs, so both the reference
        // and its referent are checked.
        if (owner.viewRef == null || owner.viewRef.get() == null) {
            return;
        }
        owner.viewRef.get().showTopRankGames(list);
    }
}
