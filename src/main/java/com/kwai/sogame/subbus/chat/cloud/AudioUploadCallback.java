/*
 * Handles upload events for a voice message started by AudioSendTask. On success it writes the
 * remote URL into the message's attachment, notifies the store, records the URL-to-path mapping
 * and sends the message. On failure it only drops the upload progress entry.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

import java.io.IOException;

class AudioUploadCallback implements FileUploadService.UploadCallback {

    final AudioSendTask parent;
    final Attachment attachment;
    final ChatMessage message;


    AudioUploadCallback(AudioSendTask parent, Attachment attachment, ChatMessage message) {
        this.parent = parent;
        this.attachment = attachment;
        this.message = message;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Progress is keyed by the file path and set to totalSize.
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, totalSize);
    }

    @Override
    public void onError(int errorCode, IOException e) {
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }

    @Override
    public void onSuccess(String remoteUrl) {
        ChatMessage.AttachmentContent attachmentContent = message.getAttachmentContent();
        Attachment att = attachmentContent.getAttachment();
        att.url = remoteUrl;
        parent.sender.notifyUpdated(message);
        // putExtra runs only when insertExtra returns true for this URL and path.
        if(AttachmentManager.getInstance().insertExtra(remoteUrl, att.filePath)){
            AttachmentManager.getInstance().putExtra(remoteUrl, att.filePath);
        }
        parent.sender.sendMessage(message, false);
        // Clearing uses the attachment that the task passed in, and it happens after the message
        // has already been handed to sendMessage.
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }
}
