/*
 * Rx consumer that plays the refresh sound and passes a new game room list to the presenter's
 * view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    GameListConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Unchecked cast: the upstream must emit a List of GameRoomConfig, as both game list
        // sources do.
        List<GameRoomConfig> gameList = (List<GameRoomConfig>) o;
        handleGameList(gameList);
    }

    public void handleGameList(List<GameRoomConfig> gameList) throws Exception {
        // The sound plays before the view update and uses the presenter's player.
        AppUtils.notifyText(presenter.soundPlayer, "assets/sound/xbw_refresh.mp3");
        presenter.view.onItemsChanged(gameList);
    }

}
