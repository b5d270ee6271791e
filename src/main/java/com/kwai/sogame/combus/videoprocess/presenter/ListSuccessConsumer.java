/*
 * Success handler for EffectListPresenter.loadList: on the main thread it passes the loaded filter
 * list to the view, or drops it if the view has been released.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.videoprocess.model.FilterItem;

import io.reactivex.functions.Consumer;

import java.util.List;

class ListSuccessConsumer implements Consumer<List<FilterItem>> {

    final EffectListPresenter presenter;

    ListSuccessConsumer(EffectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<FilterItem> list) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.viewRef.get().onFilterListLoaded(list);
    }
}
