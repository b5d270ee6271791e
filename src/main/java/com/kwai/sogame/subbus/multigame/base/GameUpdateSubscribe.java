/*
 * Observable source that reports the stored key and value through the multiplayer game manager
 * when subscribed. It then completes without emitting any item.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameUpdateSubscribe implements ObservableOnSubscribe<Void> {

    final MultiGamePresenter presenter;
    final String key;
    final String value;

    GameUpdateSubscribe(MultiGamePresenter presenter, String key, String value) {
        this.presenter = presenter;
        this.key = key;
        this.value = value;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        MultiPlayerGameManager.getInstance().reportGame(key, value);
        emitter.onComplete();
    }
}
