/*
 * Observable source that fetches a game's info from the multiplayer game manager, tagged with the
 * current time in milliseconds. It then emits that result followed by completion.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameCreateSubscribe implements ObservableOnSubscribe<PbResult> {

    final MultiGamePresenter presenter;
    final String gameId;

    GameCreateSubscribe(MultiGamePresenter presenter, String gameId) {
        this.presenter = presenter;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult result = MultiPlayerGameManager.getInstance()
                .fetchGameInfo(gameId, String.valueOf(System.currentTimeMillis()));
        // Nothing is signalled once the subscriber has disposed. A null result becomes a
        // NullPointerException error instead of an item, since RxJava 2 rejects null items.
        if (!emitter.isDisposed()) {
            if(result != null){
                emitter.onNext(result);
                emitter.onComplete();
            }else {
                emitter.onError(new NullPointerException("gameId empty"));
            }
        }
    }
}
