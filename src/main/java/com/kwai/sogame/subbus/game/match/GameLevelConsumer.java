/*
 * Rx consumer that passes a list of game level info to the presenter's view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameLevelConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    GameLevelConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Unchecked cast: the upstream must emit a List of GameLevelInfo, as GameLevelSource does.
        List<GameLevelInfo> gameLevels = (List<GameLevelInfo>) o;
        handleLevels(gameLevels);
    }

    public void handleLevels(List<GameLevelInfo> gameLevels) throws Exception {
        // No view null check, unlike FriendListConsumer.
        presenter.view.onLevelInfosLoaded(gameLevels);
    }
}
