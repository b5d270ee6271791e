/*
 * Rx completion action that hides the view's refresh indicator.
 */
package com.kwai.sogame.subbus.game.match;

class RefreshAction implements io.reactivex.functions.Action {

    final GameHomePresenter2 presenter;

    RefreshAction(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() throws Exception {
        presenter.view.hideRefresh();
    }
}
