/*
 * Shows the current user's level for the match task's game once the level info arrives.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.functions.Consumer;

class LevelInfoConsumer implements Consumer<GameLevelInfo> {

    final GameMatchTask presenter;

    LevelInfoConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(GameLevelInfo gameLevelInfo) throws Exception {
        onLevelInfo(gameLevelInfo);
    }

    public void onLevelInfo(GameLevelInfo gameLevelInfo) throws Exception {
        // LevelInfoSource emits only non-null values. This check matters only if another stream
        // feeds this consumer, and only getLevel() reaches the view.
        if (gameLevelInfo != null) {
            presenter.view.showMineGameLevel(gameLevelInfo.getLevel());
        }
    }
}
