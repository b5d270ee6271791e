/*
 * Success consumer for the top-rank load that hands the fetched info to the view with the flag
 * true, where TopRankErrorConsumer sends null and false. Nothing happens once the weak view
 * reference has been cleared.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class TopRankLoadedConsumer implements Consumer<com.kwai.sogame.subbus.game.data.GameTopRankInfo> {
    TopRankLoadedConsumer(final GameListPresenter2 owner) {
        this.owner = owner;
    }

    private final GameListPresenter2 owner;

    @Override
    public void accept(final com.kwai.sogame.subbus.game.data.GameTopRankInfo gameTopRankInfo) throws Exception {
        onTopRankLoaded(gameTopRankInfo);
    }

    public void onTopRankLoaded(final com.kwai.sogame.subbus.game.data.GameTopRankInfo gameTopRankInfo) throws Exception {
        if (owner.viewRef == null || owner.viewRef.get() == null) {
            return;
        }
        owner.viewRef.get().showTopRank(gameTopRankInfo, true);
    }
}
