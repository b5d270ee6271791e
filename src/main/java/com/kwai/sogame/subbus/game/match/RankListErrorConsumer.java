/*
 * Error handler for the rank list load that ignores the throwable and asks the loader's view, if
 * still referenced, to show its empty rank state.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.listener.GameRankView;

import io.reactivex.functions.Consumer;

class RankListErrorConsumer implements Consumer<Throwable> {
    final RankListLoader loader;

    RankListErrorConsumer(RankListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleRankListError(throwable);
    }

    public void handleRankListError(Throwable throwable) throws Exception {
        GameRankView view = loader.viewRef.get();
        if (view != null) {
            view.showEmptyRank();
        }
    }
}
