/*
 * Completion action for an Rx chain that only tells the presenter's view to stop its refresh
 * indicator.
 */
package com.kwai.sogame.subbus.game.presenter;

import io.reactivex.functions.Action;

class RefreshCompleteAction implements Action {
  final GameListPresenter presenter;

  RefreshCompleteAction(GameListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    presenter.view.stopRefresh();
  }
}
