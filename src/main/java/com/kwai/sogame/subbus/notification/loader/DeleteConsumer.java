/*
 * Receives a finished delete reply on the presenter's observing thread and reports the requested
 * seqIds and the reply's success flag to the activity.
 */
package com.kwai.sogame.subbus.notification.loader;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class DeleteConsumer implements Consumer<PbResult> {

    final NotificationPresenter presenter;
    final long[] seqIds;

    DeleteConsumer(NotificationPresenter presenter, long[] seqIds) {
        this.presenter = presenter;
        this.seqIds = seqIds;
    }

    @Override
    public void accept(PbResult value) throws Exception {
        // If the activity was garbage-collected while the request ran, the result is dropped.
        if (presenter.activityRef == null || presenter.activityRef.get() == null) {
            return;
        }
        presenter.activityRef.get().onDeleteResult(seqIds, value.isSuccess());
    }
}
