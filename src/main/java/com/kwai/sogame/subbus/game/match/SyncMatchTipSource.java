/*
 * Syncs the match for the controller's matchSeq through GameBiz and emits the result at most once
 * before completing.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameMatchSyncResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class SyncMatchTipSource implements ObservableOnSubscribe<PbResult<GameMatchSyncResult>> {

    final MatchUserController presenter;

    SyncMatchTipSource(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult<GameMatchSyncResult>> emitter) throws Exception {
        // matchSeq is read when subscribed, so it reflects the controller's current sequence.
        PbResult<GameMatchSyncResult> result = GameBiz.syncMatchUserWithTip(presenter.matchSeq);
        if (!emitter.isDisposed()) {
            // A null result completes with no item rather than an error, unlike
            // MatchUserTipSource.
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }

}
