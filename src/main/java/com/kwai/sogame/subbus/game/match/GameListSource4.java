/*
 * Rx source that fetches the ranked game list and emits it once, followed by completion; a null,
 * unsuccessful or list-less result is reported as a RuntimeException.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameTopRankApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class GameListSource4 implements ObservableOnSubscribe<List<com.kwai.sogame.subbus.game.data.GameTopRankGame>> {
    GameListSource4(final GameListPresenter2 owner) {
        this.owner = owner;
    }

    private final GameListPresenter2 owner;

    @Override
    public void subscribe(final ObservableEmitter<List<com.kwai.sogame.subbus.game.data.GameTopRankGame>> emitter) throws Exception {
        PbResult<com.kwai.sogame.subbus.game.data.GameTopRankGame> result = GameTopRankApi.fetchGameRankList();
        // Checked once after the fetch, so a subscriber disposed meanwhile gets neither the list
        // nor the error.
        if (emitter.isDisposed()) {
            return;
        }
        if (result == null || !result.isSuccess() || result.getDataList() == null) {
            emitter.onError(new RuntimeException("Can not fetch Game List!"));
        } else {
            emitter.onNext(result.getDataList());
            emitter.onComplete();
        }
    }
}
