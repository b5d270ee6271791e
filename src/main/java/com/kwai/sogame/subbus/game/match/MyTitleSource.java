/*
 * Fetches the user's rank titles and emits them once. On success it first asks the presenter to
 * update its badge. A null, failed or empty reply becomes an error instead.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameTopRankApi;
import com.kwai.sogame.subbus.game.data.UserRankTitles;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MyTitleSource implements ObservableOnSubscribe<UserRankTitles> {
    final GameBadgePresenter presenter;

    MyTitleSource(GameBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<UserRankTitles> emitter) throws Exception {
        PbResult pbResult = GameTopRankApi.fetchUserRankTitles();
        // Checked after the blocking fetch, since the subscriber may have gone away while it ran.
        if (emitter.isDisposed()) {
            return;
        }
        if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
            presenter.updateBadge();
            ((ObservableEmitter) emitter).onNext(pbResult.getData());
        } else {
            emitter.onError(new RuntimeException("get My title failed!"));
        }
    }
}
