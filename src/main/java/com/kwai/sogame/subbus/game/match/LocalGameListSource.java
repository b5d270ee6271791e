/*
 * Observable source that looks up the DynamicGameInfo entries for the given game ids through
 * GameListManager, emits that list once and then completes. A null result becomes an onError
 * instead, and nothing is emitted once the subscriber has disposed.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;

import io.reactivex.annotations.NonNull;

import java.util.List;

//按游戏 id 获取动态游戏信息
class LocalGameListSource implements io.reactivex.ObservableOnSubscribe<List<DynamicGameInfo>> {
    
    final GameHomePresenter2 manager;
    final String[] gameIds;

    LocalGameListSource(GameHomePresenter2 manager, String[] gameIds) {
        this.manager = manager;
        this.gameIds = gameIds;
    }

    @Override
    public void subscribe(@NonNull io.reactivex.ObservableEmitter<List<DynamicGameInfo>> emitter) throws Exception {

        List<DynamicGameInfo> list = GameListManager.getInstance().getDynamicGameInfos(gameIds);

        if (list != null && !emitter.isDisposed()) { //成功
            emitter.onNext(
                list
            );
            emitter.onComplete();
        } else if (!emitter.isDisposed()) { //失败
            // The Throwable carries no message, so an error consumer that reads getMessage gets
            // null.
            emitter.onError(new Throwable());
        }
    }
}
