/*
 * Reads the cached game level list when subscribed and emits it on the stream. A null cache only
 * completes the stream, so downstream consumers get no call rather than an empty list.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class CachedGameLevelSource implements ObservableOnSubscribe<List<GameLevelInfo>> {
    final GameCenterPresenter owner;

    CachedGameLevelSource(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<List<GameLevelInfo>> emitter) throws Exception {
        List<GameLevelInfo> gameLevels = GameDataManager.getInstance().getGameLevels();
        if (emitter.isDisposed()) {
            return;
        }
        // Only a non-null cache list is emitted, because GameLevelConsumer2 treats an empty list
        // as the cue to fetch levels.
        if (gameLevels != null) {
            emitter.onNext(gameLevels);
        }
        emitter.onComplete();
    }
}
