/*
 * Source for the record activity's loading stream. It loads a preview project from the activity's
 * backToPreviewRecordPath, then emits it once and completes; if loading returns null, it emits an
 * error instead.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RecordSourceSubscriber implements ObservableOnSubscribe<KtvHelper.PreviewProject> {
    final KtvRecordActivity activity;

    RecordSourceSubscriber(KtvRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<KtvHelper.PreviewProject> emitter) throws Exception {
        KtvHelper.PreviewProject project = KtvHelper.loadPreviewProject(activity.backToPreviewRecordPath);
        if (project != null) {
            // The disposed checks skip emitting once the subscriber has gone away, so a closed
            // screen gets no late result.
            if (!emitter.isDisposed()) {
                emitter.onNext(project);
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("failer"));
            }
        }
    }
}
