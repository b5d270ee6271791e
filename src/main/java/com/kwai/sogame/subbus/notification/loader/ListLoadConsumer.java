/*
 * Delivers a loaded notification list, with profiles already attached by ListOnSubscribe, to the
 * activity's onDataLoaded on the observing thread.
 */
package com.kwai.sogame.subbus.notification.loader;

import com.kwai.sogame.subbus.notification.data.NotificationList;

import io.reactivex.functions.Consumer;

class ListLoadConsumer implements Consumer<NotificationList> {
    final NotificationPresenter presenter;

    ListLoadConsumer(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(NotificationList value) throws Exception {
        // Skips delivery once the activity has been garbage-collected.
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        presenter.activityRef.get().onDataLoaded(value);
    }
}
