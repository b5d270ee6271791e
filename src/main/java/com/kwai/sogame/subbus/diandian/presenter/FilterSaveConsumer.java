/*
 * Success handler for saving filter settings: if the view is still referenced, hides loading and
 * forwards the Boolean to onSaveResult.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import io.reactivex.functions.Consumer;

/**
 * 保存结果回调
 */
class FilterSaveConsumer implements Consumer<Boolean> {
    final FilterSettingPresenter presenter;

    FilterSaveConsumer(FilterSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().onSaveResult(result);
        }
    }
}
