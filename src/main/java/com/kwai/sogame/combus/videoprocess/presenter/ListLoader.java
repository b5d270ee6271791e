/*
 * Rx source for EffectListPresenter that reads the cached filter list from FilterManager on the io
 * scheduler. It either emits the list and completes, or, when no list exists or an update is due,
 * starts an update and ends with an error.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.videoprocess.manager.FilterManager;
import com.kwai.sogame.combus.videoprocess.model.FilterItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ListLoader implements ObservableOnSubscribe<List<FilterItem>> {

    final EffectListPresenter presenter;

    ListLoader(EffectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FilterItem>> emitter) throws Exception {
        List<FilterItem> list = FilterManager.getInstance().getFilters();
        // Delivers nothing if the subscriber went away while getFilters ran.
        if (emitter.isDisposed()) {
            return;
        }
        // no list yet or outdated: start the update and report loading
        if (list == null || FilterManager.getInstance().needsUpdate("")) {
            FilterManager.getInstance().updateFilter("");
            // The error, with the message "loading", only signals that an update has started;
            // ListErrorConsumer shows it as a failed load.
            emitter.onError(new NullPointerException("loading"));
        } else {
            emitter.onNext(list);
            emitter.onComplete();
        }
    }
}
