/*
 * Load failure handler: logs the throwable and, while the view is still referenced, calls
 * showSettings with null, so the view must accept a null value.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

/**
 * 加载失败
 */
class FilterSettingErrorConsumer implements Consumer<Throwable> {
    final FilterSettingPresenter presenter;

    FilterSettingErrorConsumer(FilterSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        Logger.log(t);
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().showSettings(null);
        }
    }
}
