/*
 * Error path for loading the cached-game list. It ignores the throwable and shows an empty list on
 * the view, so the screen renders with no entries.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

class AppListErrorConsumer implements Consumer {
    final AppListPresenter presenter;

    AppListErrorConsumer(AppListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleError((Throwable) __);
    }

    public void handleError(Throwable __) throws Exception {

        presenter.viewRef.get().showApps(new ArrayList<CachedGameInfo>());

    }
}
