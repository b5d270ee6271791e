/*
 * Error consumer for the record activity's loading stream: any error finishes the activity unless
 * it is already finishing, so a failed load closes the screen.
 */
package com.kwai.sogame.subbus.feed.ktv;

import io.reactivex.functions.Consumer;

class RecordErrorConsumer implements Consumer {
    final KtvRecordActivity activity;

    RecordErrorConsumer(KtvRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) throws Exception {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
