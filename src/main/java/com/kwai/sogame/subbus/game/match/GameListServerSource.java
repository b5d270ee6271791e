/*
 * Observable source that triggers a server fetch of the game list for the presenter's mode. It
 * then reads the grouped list back, converts it for the home page and emits it once, or signals an
 * error when conversion yields null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class GameListServerSource implements ObservableOnSubscribe<List<GameRoomConfig>> {

    final GameHomePresenter2 presenter;

    GameListServerSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<GameRoomConfig>> s) throws Exception {
        Logger.e("GameHomePresenter", "getGameListFromServer");
        // The fetch's return value is not used; the list emitted comes from the loadGameCenterList
        // call that follows it.
        GameListManager.getInstance().fetchGameList(presenter.mode);

        List<GameGroupInfo> list = GameListManager.getInstance().loadGameCenterList(presenter.mode);
        List<GameRoomConfig> homeList = presenter.convertHomeList(list);

        // loadingGames is cleared on every path, including disposal and errors, before anything is
        // emitted.
        presenter.loadingGames = false;
        // Only a null list is an error, and it carries no message. An empty list is still emitted,
        // unlike GameListSource.
        if (homeList == null || s.isDisposed()) {
            if (!s.isDisposed()) {
                s.onError(new Throwable());
            }
        } else {
            s.onNext(homeList);
            s.onComplete();
        }
    }
}
