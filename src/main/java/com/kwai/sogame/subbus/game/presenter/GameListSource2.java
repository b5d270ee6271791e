/*
 * Observable source that builds the game list from the cache held by the singleton manager and
 * emits it once. It chooses one of two layouts by the presenter's A/B value and calls back into
 * presenter helpers to shape the data. The work runs on whichever thread subscribes.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.config.abtest.AbtestStateChecks;
import com.kwai.sogame.subbus.game.data.GameEntryInfo;
import com.kwai.sogame.subbus.game.manager.GameInfoCache;
import com.kwai.sogame.subbus.game.data.HomeGameListData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class GameListSource2 implements ObservableOnSubscribe<List<GameEntryInfo>> {
  final GameListPresenter presenter;

  GameListSource2(GameListPresenter presenter) {

    this.presenter = presenter;
  }


  @Override
  public void subscribe(@NonNull ObservableEmitter<List<GameEntryInfo>> emitter) throws Exception {
    List<GameEntryInfo> gameList;
    // When the A/B check passes, all cached games are converted and wrapped as a flat list.
    // Otherwise the home-list groups are built into entries.
    if (AbtestStateChecks.isState2Alt(presenter.abValue)) {
      List gameInfoList = presenter.gameModel.toGameInfos(SingletonManager.getInstance(GameInfoCache.class).getAllGames());
      gameList = presenter.wrapGameInfos(gameInfoList);
    } else {
      List<HomeGameListData> gameInfoList = SingletonManager.getInstance(GameInfoCache.class).getHomeGameLists();
      gameList = presenter.buildHomeGameItems(gameInfoList);
    }
    // A null or empty result becomes an error carrying a bare Throwable, so downstream code treats
    // "nothing to show" the same as a failure. Nothing is emitted once the subscriber has
    // disposed.
    if (gameList != null && !gameList.isEmpty() && !emitter.isDisposed()) {
      emitter.onNext(gameList);
      emitter.onComplete();
    } else if (!emitter.isDisposed()) {
      emitter.onError(new Throwable());
    }
  }
}
