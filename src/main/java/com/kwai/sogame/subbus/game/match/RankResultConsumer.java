/*
 * Shows ad-watch results on the view. When the PbResult succeeds and the presenter reports the
 * view as attached, its data goes to showAdWatchResult; failures are dropped silently.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class RankResultConsumer implements Consumer<PbResult> {
    final GameResultPresenter presenter;

    RankResultConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull PbResult pbResult) throws Exception {
        // accept takes a raw PbResult and passes it to the typed method, so the data is only
        // assumed to be a GameAdWatchResult.
        handleRankResult(pbResult);
    }

    public void handleRankResult(PbResult<GameAdWatchResult> pbResult) throws Exception {
        if (pbResult.isSuccess() && presenter.isViewAttached()) {
            presenter.viewRef.get().showAdWatchResult(pbResult.getData());
        }
    }
}
