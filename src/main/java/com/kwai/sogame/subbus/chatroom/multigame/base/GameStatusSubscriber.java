/*
 * When subscribed, sets the status of the given game through the ChatRoomManager singleton and
 * completes without emitting any item.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameStatusSubscriber implements ObservableOnSubscribe<Void> {

    final BasePresenter presenter;

    final String gameId;

    final int status;

    GameStatusSubscriber(BasePresenter presenter, String gameId, int status) {
        this.presenter = presenter;
        this.gameId = gameId;
        this.status = status;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        ChatRoomManager.getInstance().setGameStatus(gameId, status);
        // Exceptions from setGameStatus propagate out of subscribe, which Observable.create turns
        // into onError.
        emitter.onComplete();
    }
}
