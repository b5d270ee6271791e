/*
 * Error callback of the local-file lookup: each failure schedules another loadLocalFile call on
 * the owner's UI handler one second later.
 */
package com.kwai.sogame.combus.image.watcher;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final LargeImageItemView owner;

    ErrorConsumer(LargeImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        owner.uiHandler.postDelayed(new RetryRunnable(this), 1000);
    }
}
