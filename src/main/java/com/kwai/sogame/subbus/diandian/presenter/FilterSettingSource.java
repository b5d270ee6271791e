/*
 * Rx source that fetches filter settings through DianDianApi.getFilterSetting. When the result is
 * successful and non-null it emits the data once, then completes; otherwise it emits a "no data"
 * error.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;
import com.kwai.sogame.subbus.diandian.data.FilterSettingsData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 点点筛选设置加载
 */
class FilterSettingSource implements ObservableOnSubscribe<FilterSettingsData> {
    final FilterSettingPresenter presenter;

    FilterSettingSource(FilterSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<FilterSettingsData> e) throws Exception {
        if (!presenter.isViewAttached()) {
            // With no view it returns without emitting or completing, so the stream stays silent.
            return;
        }
        PbResult<FilterSettingsData> result = DianDianApi.getFilterSetting();
        if (result != null && result.isSuccess() && result.getData() != null) {
            // Sets the manager's loading flag before handing the data on.
            DiandianManager.getInstance().setLoading(true);
            if (!e.isDisposed()) {
                e.onNext(result.getData());
                e.onComplete();
            }
        } else {
            if (!e.isDisposed()) {
                e.onError(new Throwable("no data"));
            }
        }
    }
}
