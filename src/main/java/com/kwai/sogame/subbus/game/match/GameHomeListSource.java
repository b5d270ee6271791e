/*
 * Loads the game-center groups for the presenter's mode on a background thread, turns them into
 * GameHomeData through presenter.buildHomeData, and emits it once. Failures go out as an error,
 * which GameHomeErrorConsumer turns into a null-data callback.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameHomeData;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

import java.util.List;

class GameHomeListSource implements io.reactivex.ObservableOnSubscribe<GameHomeData> {

    final GameHomePresenter2 presenter;

    GameHomeListSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GameHomeData> e) throws Exception {
        Logger.e("GameHomePresenter", "getGameListFromServer");

        // The fetch happens before the local load, so loadGameCenterList can read what the fetch
        // produced.
        GameListManager.getInstance().fetchGameList(this.presenter.mode);

        List<GameGroupInfo> groupInfos = GameListManager.getInstance().loadGameCenterList(this.presenter.mode);
        GameHomeData gameHomeData = presenter.buildHomeData(groupInfos);
        // Clearing the shared guard here lets the next loadGameListFromServer call start a new
        // load, even when this one ends in an error.
        presenter.loadingGames = false;
        // A null result means no group had usable game ids. Nothing is emitted once the subscriber
        // has disposed, for example after the fragment is destroyed.
        if (gameHomeData == null || e.isDisposed()) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
        } else {
            e.onNext(gameHomeData);
            e.onComplete();
        }
    }
}
