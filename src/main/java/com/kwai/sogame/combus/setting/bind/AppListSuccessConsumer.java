/*
 * Success path for loading cached games: passes the emitted list unchanged to the view's showApps.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;

import java.util.List;

import io.reactivex.functions.Consumer;

class AppListSuccessConsumer implements Consumer {
    final AppListPresenter presenter;

    AppListSuccessConsumer(AppListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        // The raw Consumer receives an Object, so this cast relies on AppListSource emitting a
        // list of CachedGameInfo.
        onApps((List<CachedGameInfo>) __);
    }
    public void onApps(List<CachedGameInfo> apps) throws Exception {
            presenter.viewRef.get().showApps(apps);

    }
}
