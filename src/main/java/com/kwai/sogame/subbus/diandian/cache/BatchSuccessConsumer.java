/*
 * Receives the Boolean that a feedback batch upload emits on the main thread and passes it on to
 * onBatchSaved.
 */
package com.kwai.sogame.subbus.diandian.cache;

import io.reactivex.functions.Consumer;

class BatchSuccessConsumer implements Consumer<Boolean> {

    final ActionFeedBackHandler handler;

    BatchSuccessConsumer(ActionFeedBackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        onBatchSaved(aBoolean);
    }

    public void onBatchSaved(Boolean aBoolean) throws Exception {

    }

}
