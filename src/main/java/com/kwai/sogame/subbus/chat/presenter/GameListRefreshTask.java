/*
 * Cancels game invites through GameManager with arguments true and false, then completes without
 * emitting any item. ChatGameEventListener.refreshGameList runs it on the computation scheduler.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.game.GameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameListRefreshTask implements ObservableOnSubscribe<Void> {
    final ChatGameEventListener owner;

    GameListRefreshTask(ChatGameEventListener chatGameEventListener) {
        this.owner = chatGameEventListener;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {

        GameManager.getInstance().cancelGameInvites(true, false);
        emitter.onComplete();
    }
}
