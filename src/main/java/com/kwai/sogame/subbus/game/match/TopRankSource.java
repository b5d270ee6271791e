/*
 * Rx source that fetches top-rank info for an optional keyword and location, passing forceRefresh
 * through to GameTopRankApi, and emits it once before completing. The result must be non-null,
 * successful and carry data; anything else becomes a RuntimeException.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.game.cache.GameTopRankApi;
import com.kwai.sogame.subbus.game.data.GameTopRankInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TopRankSource implements ObservableOnSubscribe<GameTopRankInfo> {
    TopRankSource(final GameListPresenter2 owner, final String keyword, final GeoLocation location, final boolean forceRefresh) {
        this.owner = owner;
        this.keyword = keyword;
        this.location = location;
        this.forceRefresh = forceRefresh;
    }

    private final String keyword;
    private final GeoLocation location;
    private final boolean forceRefresh;
    private final GameListPresenter2 owner;

    @Override
    public void subscribe(final ObservableEmitter<GameTopRankInfo> emitter) throws Exception {
        PbResult<GameTopRankInfo> result = GameTopRankApi.fetchTopRank(keyword, location, forceRefresh);
        // Checked after the fetch, so a subscriber disposed meanwhile gets neither value nor
        // error, and the result is discarded.
        if (emitter.isDisposed()) {
            return;
        }
        if (result == null || !result.isSuccess() || result.getData() == null) {
            emitter.onError(new RuntimeException("requestTopRankList failed!"));
        } else {
            emitter.onNext(result.getData());
            emitter.onComplete();
        }
    }
}
