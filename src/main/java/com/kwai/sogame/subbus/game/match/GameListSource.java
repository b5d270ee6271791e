/*
 * Observable source that reads the cached grouped game list for the presenter's mode, converts it
 * and emits it once. When the result is null or empty, it errors with the load state as the
 * message instead.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class GameListSource implements ObservableOnSubscribe<List<GameRoomConfig>> {

    final GameHomePresenter2 presenter;

    GameListSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<GameRoomConfig>> s) throws Exception {
        // The state is read before loading, so the error message reports the state as it was when
        // this subscription began.
        int state = GameListManager.getInstance().getLoadState();

        List<GameGroupInfo> list = GameListManager.getInstance().loadGameCenterList(presenter.mode);
        List<GameRoomConfig> homeList = presenter.convertHomeList(list);

        // Both null and empty count as failure. For example, with load state 2 the error message
        // is the string "2", which parseInt-style handlers can turn back into the number.
        if (homeList == null || homeList.isEmpty()) {
            if (!s.isDisposed()) {
                s.onError(new Throwable(String.valueOf(state)));
            }
        } else if (!s.isDisposed()) {
            s.onNext(homeList);
            s.onComplete();
        }
    }
}
