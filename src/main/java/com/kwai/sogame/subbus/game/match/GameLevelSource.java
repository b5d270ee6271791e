/*
 * Observable source that fetches game level info through GameListManager and emits the list at
 * most once before completing.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class GameLevelSource implements ObservableOnSubscribe<List<GameLevelInfo>> {

    final GameHomePresenter2 presenter;

    GameLevelSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<GameLevelInfo>> s) throws Exception {
        // The fetch runs synchronously on whatever scheduler the subscription runs on.
        PbResult<GameLevelInfo> pbResult = GameListManager.getInstance()
                .fetchGameLevelInfo();
        // Once disposed, the source emits nothing, not even completion.
        if (!s.isDisposed()) {
            // A failed or empty-data fetch emits no item but still completes, so subscribers see
            // an empty stream rather than an error.
            if (pbResult != null && pbResult.isSuccess() && pbResult.getDataList() != null) {
                s.onNext(pbResult.getDataList());
            }
            s.onComplete();
        }
    }
}
