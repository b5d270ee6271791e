/*
 * When subscribed, sorts every game from GameListManager with the presenter's GameInfoSorter. It
 * emits the sorted list, or fails the stream when sorting yields null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class GameListSource2 implements ObservableOnSubscribe<List<GameInfo>> {
    final GameCenterPresenter owner;

    GameListSource2(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<GameInfo>> emitter) throws Exception {
        List<GameInfo> element = owner.gameModel.sortGames(GameListManager.getInstance().getAllGames());
        // The disposal check follows the read and sort, so a disposed subscriber gets nothing. The
        // bare Throwable only serves to route to GameListErrorConsumer2.
        if (element != null && !emitter.isDisposed()) {
            emitter.onNext(element);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
