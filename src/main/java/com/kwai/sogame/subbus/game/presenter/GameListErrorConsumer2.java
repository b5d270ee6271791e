/*
 * Error handler for the game-list stream that clears the shown list and ends the refresh state.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.sogame.subbus.game.data.GameEntryInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

class GameListErrorConsumer2 implements Consumer<Throwable> {
  final GameListPresenter presenter;

  GameListErrorConsumer2(GameListPresenter presenter) {

    this.presenter = presenter;
  }

  @Override
  public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
    this.onGameListError(throwable);
  }

  public void onGameListError(Throwable error) {
    // The cast fixes the null argument's type as a list of game entries. The throwable is never
    // inspected.
    presenter.view.showGameList((List<GameEntryInfo>) null);
    presenter.view.stopRefresh();
  }
}
