/*
 * Produces the recorded file's absolute path for the pipeline built in
 * KtvMvRecordPresenter.onPause, which subscribes it on the io scheduler. A null file yields an
 * empty string.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import java.io.File;

class FilePathSource implements io.reactivex.ObservableOnSubscribe<String> {
    private final KtvMvRecordPresenter presenter;

    FilePathSource(KtvMvRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> e) throws Exception {
        File file = presenter.getRecordedFile();
        String result = file != null ? file.getAbsolutePath() : "";
        if (!e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        }
    }
}
