/*
 * Receives the list left after AppDeleteSource removes empty entries and passes it to the view's
 * showSortedApps.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;

import java.util.List;

import io.reactivex.functions.Consumer;

class AppsSortedConsumer implements Consumer {
    final AppListPresenter presenter;

    AppsSortedConsumer(AppListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        // The raw Consumer receives an Object, so this cast relies on AppDeleteSource emitting a
        // list of CachedGameInfo.
        onSorted((List<CachedGameInfo>) __);
    }
    public void onSorted(List<CachedGameInfo> apps) throws Exception {
            presenter.viewRef.get().showSortedApps(apps);

    }
}
