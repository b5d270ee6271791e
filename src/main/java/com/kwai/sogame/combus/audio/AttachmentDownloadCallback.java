/*
 * Handles the download of an attachment that BasePlayer.playAttachment found missing locally.
 * Progress goes to AttachmentManager. On failure the download record is dropped and a toast is
 * shown. On success the url-to-path mapping is stored and cached, the attachment gets its local
 * path, and playback starts directly at startPosition.
 */
package com.kwai.sogame.combus.audio;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.player.PlayObserver;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileDownloader;
import com.kwai.sogame.combus.util.AppUtils;

class AttachmentDownloadCallback implements FileDownloader.DownloadCallback {

    final BasePlayer player;
    final Attachment attachment;
    final long startPosition;
    final PlayObserver listener;

    AttachmentDownloadCallback(BasePlayer player, Attachment attachment,
                               long startPosition, PlayObserver listener) {
        super();
        this.player = player;
        this.attachment = attachment;
        this.startPosition = startPosition;
        this.listener = listener;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
        AttachmentManager.getInstance().setDownloadProgress(attachment.url, totalBytes);
    }

    @Override
    public void onError(Exception exception) {
        // Called on failure as well as on success, so the attachment is not left marked as in
        // progress.
        AttachmentManager.getInstance().cancelDownload(attachment.url);
        if (Logger.isEnabled()) {
            Logger.debug(player.getTag(), "att download failed. url=" + attachment.url);
        }

        AppUtils.showToast(R.string.feed_voice_download_failure);
    }

    @Override
    public void onSuccess(String url, String path) {
        AttachmentManager.getInstance().cancelDownload(attachment.url);
        // Stores the same url-to-path mapping that BasePlayer reads back through getExtra when an
        // attachment has no filePath.
        AttachmentManager.getInstance().putExtra(url, path);
        AttachmentManager.getInstance().saveExtraAsync(url, path);
        // Setting the path on the shared Attachment lets a later playAttachment call find the file
        // without downloading again.
        attachment.filePath = path;
        if (Logger.isEnabled()) {
            Logger.debug(player.getTag(), "att download completed. path=" + path);
        }
        // bListQueue is false, so this clears the player's queue, as a direct play would.
        player.startPlayback(path, startPosition, listener, false);
    }
}
