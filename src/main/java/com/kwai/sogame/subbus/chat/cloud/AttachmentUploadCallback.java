/*
 * Receives upload events for one attachment message built by AttachmentSendTask and finishes its
 * send. On success it writes the remote URL into the message's attachment, tells the store of the
 * update, records the URL-to-path mapping and sends the message through the parent's store.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

import java.io.IOException;

class AttachmentUploadCallback implements FileUploadService.UploadCallback {

    final AttachmentSendTask parent;
    final Attachment attachment;
    final ChatMessage message;


    AttachmentUploadCallback(AttachmentSendTask parent, Attachment attachment, ChatMessage message) {
        this.parent = parent;
        this.attachment = attachment;
        this.message = message;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Records totalSize against the file path on each progress event.
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, totalSize);
    }

    @Override
    public void onError(int errorCode, IOException e) {
        // A failed upload only cancels the progress entry; the inserted message is neither updated
        // nor sent here.
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }

    @Override
    public void onSuccess(String remoteUrl) {
        ChatMessage.AttachmentContent attachmentContent = message.getAttachmentContent();
        // The URL is set on the attachment held in the message content, which this local variable
        // shadows the field of the same name to reach.
        Attachment attachment = attachmentContent.getAttachment();
        attachment.url = remoteUrl;
        parent.sender.notifyUpdated(message);
        if(AttachmentManager.getInstance().insertExtra(remoteUrl, attachment.filePath)){
            AttachmentManager.getInstance().putExtra(remoteUrl, attachment.filePath);
        }
        // The message is sent only after notifyUpdated and the URL mapping, and the progress entry
        // is cleared last.
        parent.sender.sendMessage(message, false);
        AttachmentManager.getInstance().cancelUpload(this.attachment.filePath);
    }
}
