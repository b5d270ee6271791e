/*
 * On a game list failure, it calls showGameList with null, so the view receives a null list and
 * level loading still proceeds.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListErrorConsumer2 implements Consumer<Throwable> {
    final GameCenterPresenter owner;

    GameListErrorConsumer2(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        owner.showGameList((List) null);
    }
}
