/*
 * Completes a resend of an attachment message after its file has been uploaded again. On success
 * it sets the remote URL, updates the stored message and records the URL-to-path mapping. It then
 * sends the message synchronously with a fixed request code of 10000. Unlike ImageSendCallback, it
 * takes no request code from its caller.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import java.io.IOException;

class RetrySendCallback implements FileUploadService.UploadCallback {

    final ChatCloudStoreMgr sender;
    final Attachment attachment;
    final ChatMessage message;
    final int targetId;

    RetrySendCallback(ChatCloudStoreMgr sender, Attachment attachment, ChatMessage message, int targetId) {
        this.sender = sender;
        this.attachment = attachment;
        this.message = message;
        this.targetId = targetId;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Each progress event stores totalSize under the file path.
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, totalSize);
    }

    @Override
    public void onError(int errorCode, IOException e) {
        // A failure removes the progress entry and does nothing else.
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }

    @Override
    public void onSuccess(String remoteUrl) {
        attachment.url = remoteUrl;
        ChatMessageStore.updateMessage(message,targetId);
        // putExtra is called only when insertExtra returns true.
        if(AttachmentManager.getInstance().insertExtra(remoteUrl, attachment.filePath)){
            AttachmentManager.getInstance().putExtra(remoteUrl, attachment.filePath);
        }
        sender.sendImMessageSync(message, targetId, 10000, false);
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }
}
