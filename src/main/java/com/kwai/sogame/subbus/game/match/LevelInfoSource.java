/*
 * Reads the level for the match task's game from GameDataManager and emits it once. If no level is
 * stored, it completes with no item.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class LevelInfoSource implements ObservableOnSubscribe<GameLevelInfo> {

    final GameMatchTask presenter;

    LevelInfoSource(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GameLevelInfo> emitter) throws Exception {
        // The game id is taken from presenter.gameInfo at subscribe time.
        GameLevelInfo gameLevelInfo = GameDataManager.getInstance()
                .getGameLevel(presenter.gameInfo.getId());
        if (!emitter.isDisposed()) {
            // A missing level completes quietly, so LevelInfoConsumer is never called and no error
            // handler runs.
            if (gameLevelInfo != null) {
                emitter.onNext(gameLevelInfo);
            }
            emitter.onComplete();
        }
    }
}
