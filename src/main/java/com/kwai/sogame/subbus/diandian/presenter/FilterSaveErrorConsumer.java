/*
 * Error handler for saving filter settings: logs the throwable and, if the view is still
 * referenced, hides loading and reports a failed save.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

/**
 * 保存失败回调
 */
class FilterSaveErrorConsumer implements Consumer<Throwable> {
    final FilterSettingPresenter presenter;

    FilterSaveErrorConsumer(FilterSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        Logger.log(t);
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideLoading();
            presenter.viewRef.get().onSaveResult(false);
        }
    }
}
