package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.game.GameManager;

import io.reactivex.s;
import io.reactivex.t;

/**
 * Cancels game invites with the arguments true and false, then always completes.
 */
class GameListRefreshTask implements t<Void> {
    final ChatGameEventListener owner;

    GameListRefreshTask(ChatGameEventListener chatGameEventListener) {
        this.owner = chatGameEventListener;
    }

    @Override
    public void a(s<Void> emitter) throws Exception {

        GameManager.getInstance().cancelGameInvites(true, false);
        emitter.onComplete();
    }
}
