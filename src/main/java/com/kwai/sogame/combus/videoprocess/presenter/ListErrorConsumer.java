/*
 * Error handler for EffectListPresenter.loadList: any error, including ListLoader's "loading"
 * signal, is shown on a still-attached view as a failed filter list load.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import io.reactivex.functions.Consumer;

class ListErrorConsumer implements Consumer<Throwable> {

    final EffectListPresenter presenter;

    ListErrorConsumer(EffectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.viewRef.get().onFilterListLoadFailed();
    }
}
