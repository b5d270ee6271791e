/*
 * Success handler in an RxJava chain. It receives a loaded game list, hands it to the presenter's
 * view, then ends the refresh indicator.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.game.data.GameEntryInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListConsumer2 implements Consumer<List<GameEntryInfo>> {
  final GameListPresenter presenter;

  GameListConsumer2(GameListPresenter presenter) {

    this.presenter = presenter;
  }


  @Override
  public void accept(@io.reactivex.annotations.NonNull List<GameEntryInfo> gameEntryInfos) throws Exception {

    this.onGameListLoaded(gameEntryInfos);
  }
  public void onGameListLoaded(List<GameEntryInfo> data) {
    SoGameUtils.saveImageToGallery(presenter.context, "assets/sound/xbw_refresh.mp3");
    presenter.view.showGameList(data);
    // Refresh is stopped only after the list has been shown, whatever the list contains.
    presenter.view.stopRefresh();
  }
}
