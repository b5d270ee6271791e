/*
 * Rx source that, on subscription, fetches the country top-rank users for the stored key and emits
 * that list once, then completes. A null result or a null data list becomes an error instead, and
 * nothing is emitted once the subscriber has disposed.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameTopRankApi;
import com.kwai.sogame.subbus.game.data.RankUser;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class CachedGameSource implements ObservableOnSubscribe<List<RankUser>> {
    CachedGameSource(final RankListLoader owner, final String keyword) {
        this.repository = owner;
        this.key = keyword;
    }

    private final String key;
    private final RankListLoader repository;

    @Override
    public void subscribe(@NonNull final ObservableEmitter<List<RankUser>> emitter) throws Exception {
        PbResult<RankUser> result = GameTopRankApi.fetchCountryTopRank(key);
        if (result != null && result.getDataList() != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(result.getDataList());
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            // The Throwable carries no message, so a consumer cannot tell this failure apart by
            // its text.
            emitter.onError(new Throwable());
        }
    }
}
