/*
 * Handles the download of an attachment requested through BasePlayer.playAttachmentWithCallbacks.
 * On success it stores the url-to-path mapping, sets the attachment's local path, and passes a new
 * AudioRequest to playItem, so the item goes through the queue and its callback fires. Unlike
 * AttachmentDownloadCallback, a failure is only logged, with no toast.
 */
package com.kwai.sogame.combus.audio;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.player.PlayObserver;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileDownloader;

import java.util.HashMap;

class PlaylistDownloadCallback implements FileDownloader.DownloadCallback {

    final BasePlayer player;
    final Attachment attachment;
    final long startPosition;
    final PlayObserver listener;
    /**
     * Raw map from the caller, passed unchanged into the AudioRequest.
     */
    final HashMap extras;
    final AudioRequest.AudioRequestCallback callbackItem;

    PlaylistDownloadCallback(BasePlayer player, Attachment attachment,
                             long startPosition, PlayObserver listener, HashMap extras,
                             AudioRequest.AudioRequestCallback callbackItem) {
        super();
        this.player = player;
        this.attachment = attachment;
        this.startPosition = startPosition;
        this.listener = listener;
        this.extras = extras;
        this.callbackItem = callbackItem;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
        AttachmentManager.getInstance().setDownloadProgress(attachment.url, totalBytes);
    }

    @Override
    public void onError(Exception exception) {
        // Clears the download record so a later play request is not blocked by the downloading
        // check.
        AttachmentManager.getInstance().cancelDownload(attachment.url);
        if (Logger.isEnabled()) {
            Logger.debug(player.getTag(), "playList att download failed. url=" + attachment.url);
        }
    }

    @Override
    public void onSuccess(String url, String path) {
        AttachmentManager.getInstance().cancelDownload(attachment.url);
        AttachmentManager.getInstance().putExtra(url, path);
        AttachmentManager.getInstance().saveExtraAsync(url, path);
        attachment.filePath = path;
        if (Logger.isEnabled()) {
            Logger.debug(player.getTag(), "playList att download completed. path=" + path);
        }

        // startPosition fills the id slot, matching the AudioRequest(attId, ...) order that
        // BasePlayer uses.
        player.playItem(new AudioRequest(startPosition, attachment.filePath,
                attachment.mimeType, listener, extras, callbackItem));
    }
}
