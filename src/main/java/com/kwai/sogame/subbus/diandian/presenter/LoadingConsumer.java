/*
 * Receives the Boolean from CacheLoadFunction on the main thread and passes it unchanged to the
 * view's setRefreshing. It does nothing once the weakly held view is gone.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import io.reactivex.functions.Consumer;

class LoadingConsumer implements Consumer<Boolean> {

    final MyCardPresenter presenter;

    LoadingConsumer(MyCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        applyLoading(aBoolean);
    }

    public void applyLoading(Boolean aBoolean) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().setRefreshing(aBoolean);
        }
    }
}
