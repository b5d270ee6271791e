package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.game.GameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Resets the chat page's game state: the pending game invites are cancelled (as
 * GameListRefreshTask does), then it completes.
 */
class GameResetSubscriber implements ObservableOnSubscribe<Void> {
    final BaseChatPresenter presenter;

    GameResetSubscriber(BaseChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        GameManager.getInstance().cancelGameInvites(true, false);
        emitter.onComplete();
    }
}
