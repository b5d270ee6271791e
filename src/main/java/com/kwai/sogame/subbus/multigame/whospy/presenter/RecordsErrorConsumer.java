/*
 * Swallows any error from the record list stream. Nothing is logged or shown, and the result view
 * is never told.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import io.reactivex.functions.Consumer;

class RecordsErrorConsumer implements Consumer<Throwable> {
    final WhoSpyRecordLoader loader;

    RecordsErrorConsumer(WhoSpyRecordLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ignoreError(throwable);
    }

    public void ignoreError(Throwable throwable) throws Exception {
    }
}
