/*
 * Runs the blocking delete request when subscribed, on the scheduler chosen by the presenter's
 * subscribeOn, and turns the reply into one item plus completion or into an error.
 */
package com.kwai.sogame.subbus.notification.loader;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.notification.request.NotificationApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DeleteOnSubscribe implements ObservableOnSubscribe<PbResult> {
    final NotificationPresenter presenter;
    final int kind;
    final long[] seqIds;

    DeleteOnSubscribe(NotificationPresenter presenter, int kind, long[] seqIds) {
        this.presenter = presenter;
        this.kind = kind;
        this.seqIds = seqIds;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
        PbResult result = NotificationApi.requestDelete(kind, seqIds);
        // A null reply, including the one requestDelete returns for null seqIds, becomes an error
        // that DeleteErrorConsumer reports as failure.
        if (result != null) {
            if (!e.isDisposed()) {
                e.onNext(result);
                e.onComplete();
            }
        } else {
            // Checking isDisposed avoids emitting an error after the activity is destroyed, which
            // RxJava 2 would route to its global error handler.
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
        }
    }
}
