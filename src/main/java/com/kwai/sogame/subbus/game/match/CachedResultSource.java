package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class CachedResultSource implements ObservableOnSubscribe<GameResult> {
    final GameResultPresenter presenter;
    final GameResult result;

    CachedResultSource(GameResultPresenter presenter, GameResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GameResult> emitter) throws Exception {
        // Fills the players and level on this worker thread; emits only a non-null result. On null the stream neither
        // emits nor completes, so the consumer never runs.
        GameResult cachedResult = presenter.fillPlayerInfo(result);
        if (cachedResult != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(cachedResult);
                emitter.onComplete();
            }
        }
    }
}
