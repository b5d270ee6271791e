/*
 * Load success handler: passes the settings fetched by FilterSettingSource to the view's
 * showSettings, or drops them if the view has been released.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.sogame.subbus.diandian.data.FilterSettingsData;

import io.reactivex.functions.Consumer;

/**
 * 加载
 */
class FilterSettingLoadConsumer implements Consumer<FilterSettingsData> {
    final FilterSettingPresenter presenter;

    FilterSettingLoadConsumer(FilterSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FilterSettingsData settingsData) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().showSettings(settingsData);
        }
    }
}
