/*
 * Deletes the local file behind a media source that failed to play. onSourceChecked runs it on a
 * short-task thread pool.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.utils.FileUtils;

import java.io.File;

class MediaFileDeleter implements Runnable {
    private final KtvMvRecordPresenter presenter;
    private final int mediaType;

    MediaFileDeleter(KtvMvRecordPresenter presenter, int mediaType) {
        this.presenter = presenter;
        this.mediaType = mediaType;
    }

    @Override
    public void run() {
        // The types match the callbacks: 1 is origin audio, 2 accompaniment, 3 MV video and 4
        // recorded audio. Any other value deletes nothing. Paths are read from ktvInfo when the
        // task runs.
        switch (mediaType) {
            case 3:
                FileUtils.delete(new File(presenter.ktvInfo.getMvVideoPath()));
                break;
            case 1:
                FileUtils.delete(new File(presenter.ktvInfo.getOriginAudioPath()));
                break;
            case 2:
                FileUtils.delete(new File(presenter.ktvInfo.getAccompanyAudioPath()));
                break;
            case 4:
                FileUtils.delete(new File(presenter.ktvInfo.getRecordAudioPath()));
                break;
            default:
                break;
        }
    }
}
