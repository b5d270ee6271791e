/*
 * Forwards the room-config list produced by the GameListSource pipeline, which startHeartBeatTimer
 * starts, straight to the view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameRoomConfig;

import java.util.List;

class GameHomeListConsumer implements io.reactivex.functions.Consumer {

    final GameHomePresenter2 presenter;

    GameHomeListConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * The cast assumes the upstream emits a List of GameRoomConfig. Anything else fails here with
     * a ClassCastException.
     */
    @Override
    public void accept(Object o) throws Exception {
        applyHomeList((List<GameRoomConfig>) o);
    }

    public void applyHomeList(List<GameRoomConfig> gameRoomConfigs) throws Exception {
        presenter.view.onItemsChanged(gameRoomConfigs);
    }
}
