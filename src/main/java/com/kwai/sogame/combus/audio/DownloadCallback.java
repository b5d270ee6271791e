/*
 * Tracks one attachment download. It mirrors progress into the shared AttachmentTransferState and,
 * on success, records the local path and starts playback of it from the requested offset. A
 * failure only clears the transfer entry and logs; no playback is attempted.
 */
package com.kwai.sogame.combus.audio;

import com.kwai.chat.components.player.AudioStateHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.AttachmentTransferState;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.net.download.DownloadListener;

class DownloadCallback implements DownloadListener {
    final BasePlayer player;
    final Attachment attachment;
    final long startPosition;
    final AudioStateHandler listener;

    DownloadCallback(BasePlayer player,
                               Attachment attachment,
                               long offset,
                               AudioStateHandler listener) {
        this.player = player;
        this.attachment = attachment;
        this.startPosition = offset;
        this.listener = listener;
    }

    @Override
    public void onProgress(long totalSize, long downloadedSize) {
        // Only the downloaded byte count is recorded; totalSize is not used.
        AttachmentTransferState.getInstance()
                        .setDownloadProgress(attachment.url, downloadedSize);
    }

    @Override
    public void onError(Exception e) {
        AttachmentTransferState.getInstance().clearDownload(attachment.url);

        if (Logger.isDebugEnabled()) {
            Logger.debug(player.getTag(),
                            "att download failed. url=" + attachment.url);
        }
    }

    @Override
    public void onComplete(final String url, String path) {
        // Clearing and progress are keyed on attachment.url, while the path is cached and saved
        // under the url argument passed in by the downloader.
        AttachmentTransferState.getInstance().clearDownload(attachment.url);
        AttachmentTransferState.getInstance().putCachedValue(url, path);
        AttachmentTransferState.getInstance().saveCachedValue(url, path);
        // Storing the path on the attachment means the next playAttachment call for it finds a
        // non-empty filePath, so PlaybackManager's same-file check can apply.
        attachment.filePath = path;
        if (Logger.isDebugEnabled()) {
            Logger.debug(player.getTag(),
                            "att download completed. path=" + path);
        }

        // Playback resumes at the offset captured when this callback was created, with the same
        // listener the caller passed in.
        player.startPlay(path, startPosition, listener, false);
    }
}
