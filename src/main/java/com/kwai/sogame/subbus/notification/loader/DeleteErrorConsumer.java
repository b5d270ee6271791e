/*
 * Handles a failed delete stream, whether from a null reply or an exception, by reporting failure
 * to the activity if it still exists.
 */
package com.kwai.sogame.subbus.notification.loader;

import io.reactivex.functions.Consumer;

class DeleteErrorConsumer implements Consumer<Throwable> {
    final NotificationPresenter presenter;

    DeleteErrorConsumer(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable value) throws Exception {
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        // Passes null seqIds because this consumer does not hold them, so the activity must accept
        // a null array.
        presenter.activityRef.get().onDeleteResult(null, false);
    }
}
