/*
 * Observable source that emits the absolute path of the presenter's recorded file, or an empty
 * string when there is none, and then completes. Nothing is emitted if the subscriber is already
 * disposed.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import java.io.File;

/**
 * 录制文件
 */
class RecordFileSource implements io.reactivex.ObservableOnSubscribe<String> {
    final KtvSongRecordPresenter presenter;

    RecordFileSource(KtvSongRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> e) throws Exception {
        File record = presenter.getRecordedFile();
        String recordPath = record != null ? record.getAbsolutePath() : "";
        if (!e.isDisposed()) {
            e.onNext(recordPath);
            e.onComplete();
        }
    }
}
