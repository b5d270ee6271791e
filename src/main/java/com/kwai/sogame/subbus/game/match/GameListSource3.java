/*
 * Fetches the played-games list from GameBiz and resolves each game id to a GameInfo through
 * GameListManager, emitting the list in id order. A null result or null data becomes an error
 * instead.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.PlayGameList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

class GameListSource3 implements ObservableOnSubscribe<List<GameInfo>> {

    final GameListPresenter presenter;

    GameListSource3(GameListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<GameInfo>> emitter) throws Exception {
        PbResult<PlayGameList> result = GameBiz.getPlayGameList();
        if (result != null && result.getData() != null && !emitter.isDisposed()) {
            PlayGameList playGameList = result.getData();
            List<GameInfo> list = new ArrayList<>();
            // One lookup per id runs on the subscribing thread, with no deduplication. For ids [a,
            // b, a], the list holds three entries in that order.
            for (String gameId : playGameList.gameIds) {
                GameInfo gameInfo = GameListManager.getInstance().getOrFetchGameInfo(gameId);
                list.add(gameInfo);
            }
            emitter.onNext(list);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
