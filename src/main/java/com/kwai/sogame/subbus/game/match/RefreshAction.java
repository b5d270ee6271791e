package com.kwai.sogame.subbus.game.match;

/**
 * Hides the refreshing indicator. The view must be non-null when this runs.
 */
class RefreshAction implements io.reactivex.c.a_2 {

    final GameHomePresenter2 presenter;

    RefreshAction(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() throws Exception {
        presenter.view.hideRefreshing();
    }
}
