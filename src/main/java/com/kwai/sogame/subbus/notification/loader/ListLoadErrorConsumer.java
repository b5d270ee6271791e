/*
 * Reports a failed list load to the activity as onDataLoaded(null), so to the activity a null list
 * means the load failed.
 */
package com.kwai.sogame.subbus.notification.loader;

import io.reactivex.functions.Consumer;

class ListLoadErrorConsumer implements Consumer<Throwable> {
    final NotificationPresenter presenter;

    ListLoadErrorConsumer(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable value) throws Exception {
        // Nothing is reported when the activity is gone.
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        presenter.activityRef.get().onDataLoaded(null);
    }
}
