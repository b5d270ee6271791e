/*
 * Fetches game level info through GameListManager when subscribed and emits its data list only
 * when the result is successful with non-null data. A failed or data-less result just completes,
 * so GameLevelUpdateConsumer sees no update.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class GameLevelSource2 implements ObservableOnSubscribe<List<GameLevelInfo>> {
    final GameCenterPresenter owner;

    GameLevelSource2(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<List<GameLevelInfo>> emitter) throws Exception {
        PbResult<GameLevelInfo> result = GameListManager.getInstance().fetchGameLevelInfo();
        // Checked after the blocking fetch, so a subscriber disposed meanwhile gets neither item
        // nor completion.
        if (emitter.isDisposed()) {
            return;
        }
        if (result != null && result.isSuccess() && result.getDataList() != null) {
            List list = result.getDataList();
            emitter.onNext(list);
        }
        emitter.onComplete();
    }
}
