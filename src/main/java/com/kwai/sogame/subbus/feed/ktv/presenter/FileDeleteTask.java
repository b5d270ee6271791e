/*
 * Runs in the background to delete the export output at the owning DownloadCallback's filePath.
 * Any exception is logged with the preview tag instead of escaping the pool thread.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;

import java.io.File;

class FileDeleteTask implements Runnable {
    final DownloadCallback callback;

    FileDeleteTask(DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public void run() {
        try {
            File audioFile = new File(callback.filePath);
            FileUtils.delete(audioFile);
        } catch (Exception e) {
            Logger.e("KtvPreview:KtvPreviewPresenter", e.getMessage());
        }
    }
}
