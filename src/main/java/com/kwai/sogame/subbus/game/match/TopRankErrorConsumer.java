/*
 * Error consumer for the top-rank load that tells a still-attached view to show null info with the
 * flag false, the failure counterpart of the true that TopRankLoadedConsumer passes.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class TopRankErrorConsumer implements Consumer<Throwable> {
    TopRankErrorConsumer(final GameListPresenter2 owner) {
        this.owner = owner;
    }

    private final GameListPresenter2 owner;

    @Override
    public void accept(final Throwable throwable) throws Exception {
        onTopRankError(throwable);
    }

    public void onTopRankError(final Throwable throwable) throws Exception {
        if (owner.viewRef == null || owner.viewRef.get() == null) {
            return;
        }
        owner.viewRef.get().showTopRank(null, false);
    }
}
