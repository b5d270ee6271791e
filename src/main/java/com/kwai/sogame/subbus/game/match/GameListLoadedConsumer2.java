/*
 * RxJava success callback that passes each loaded DynamicGameInfo list straight to the presenter's
 * view through onDynamicGamesLoaded.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.DynamicGameInfo;

import java.util.List;

//游戏列表
class GameListLoadedConsumer2 implements io.reactivex.functions.Consumer<List<DynamicGameInfo>> {

    final GameHomePresenter2 manager;

    GameListLoadedConsumer2(GameHomePresenter2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void accept(List<DynamicGameInfo> value) throws Exception {
        this.onGameListLoaded(
            value
        );
    }


    public void onGameListLoaded(List<DynamicGameInfo> list) throws Exception {
        // The list reaches the view as received; nothing here copies or filters it.
        manager.view.onDynamicGamesLoaded(list);
    }
}
