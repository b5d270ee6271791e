/*
 * Ignores the Boolean it receives and calls the presenter's loadApps whenever the view is still
 * present.
 */
package com.kwai.sogame.combus.setting.bind;

import io.reactivex.functions.Consumer;

/**
 * 删除后重新拉取数据并刷新View
 */
class ReloadConsumer implements Consumer {
    final AppListPresenter presenter;

    ReloadConsumer(AppListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleReload((Boolean) __);
    }
    public void handleReload(Boolean success) throws Exception {
            // A false result also reloads, so the list always reflects what is on disk after the
            // attempt.
            if (presenter.viewRef != null && presenter.viewRef.get() != null) {
                // 重新拉取数据
                presenter.loadApps();
            }
    }
}
