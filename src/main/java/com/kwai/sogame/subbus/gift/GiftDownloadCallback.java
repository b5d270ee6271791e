/*
 * Wraps a caller's download callback for one gift archive so that GiftManager's bookkeeping stays
 * consistent. Progress is passed straight through. On error or success, the gift id is released
 * from the manager's downloadingGiftIds set under that set's lock, so a later downloadGift call
 * can start again. On success the archive is unzipped into the gift directory and then deleted,
 * and the caller gets the path of the animation file found there instead of the archive path.
 */
package com.kwai.sogame.subbus.gift;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.sogame.combus.net.upload.FileDownloader;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.io.File;

class GiftDownloadCallback implements FileDownloader.DownloadCallback {
    final GiftManager manager;
    final FileDownloader.DownloadCallback callback;
    final GiftInfo gift;
    final File zipFile;
    final File unzipDir;

    GiftDownloadCallback(GiftManager manager, FileDownloader.DownloadCallback callback, GiftInfo gift, File zipFile, File unzipDir) {
        this.manager = manager;
        this.callback = callback;
        this.gift = gift;
        this.zipFile = zipFile;
        this.unzipDir = unzipDir;
    }

    @Override
    public void onProgress(long progress, long total) {
        if (this.callback != null) {
            this.callback.onProgress(progress, total);
        }
    }

    @Override
    public void onError(Exception e) {
        // Locks the same set that downloadGift uses, so this removal cannot interleave with its
        // contains-then-add check.
        synchronized (manager.downloadingGiftIds) {
            manager.downloadingGiftIds.remove(this.gift.id);
        }
        if (this.callback != null) {
            this.callback.onError(e);
        }
    }

    @Override
    public void onSuccess(String url, String localPath) {
        boolean unzipSuccess = ZipUtils.unzip(this.zipFile, this.unzipDir);
        // Deleted whether unzip succeeded or not, so no archive is left behind in the downloading
        // directory.
        FileUtils.delete(this.zipFile);
        synchronized (manager.downloadingGiftIds) {
            manager.downloadingGiftIds.remove(this.gift.id);
        }
        if (this.callback != null) {
            if (unzipSuccess) {
                // The path is null if the unzipped folder lacks the file expected for the gift's
                // type; the downloaded localPath is not passed on.
                this.callback.onSuccess(url, GiftManager.findAnimFileInFolder(this.unzipDir, this.gift));
            } else {
                this.callback.onError(new RuntimeException("unzip failure"));
            }
        }
    }
}
