/*
 * Delivers the built record rows to the result view on the main thread. The rows are dropped if
 * the loader's weak view reference has been cleared.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.subbus.multigame.whospy.data.RecordItem;

import java.util.List;

import io.reactivex.functions.Consumer;

class RecordsConsumer implements Consumer<List<RecordItem>> {
    final WhoSpyRecordLoader loader;

    RecordsConsumer(WhoSpyRecordLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(List<RecordItem> items) throws Exception {
        showRecords(items);
    }

    public void showRecords(List<RecordItem> items) throws Exception {
        // The loader holds the view weakly, and it may be gone by the time the list is ready.
        if (loader.viewRef == null || loader.viewRef.get() == null) {
            return;
        }

        loader.viewRef.get().showGameResults(items);
    }
}
