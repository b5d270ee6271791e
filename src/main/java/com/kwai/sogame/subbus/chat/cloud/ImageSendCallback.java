/*
 * Finishes sending an image message once its file upload succeeds. It sets the remote URL on the
 * attachment, updates the stored message and records the URL-to-path mapping. It then sends the
 * message synchronously through ChatCloudStoreMgr with the caller's request code.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import java.io.IOException;

class ImageSendCallback implements FileUploadService.UploadCallback {

    final ChatCloudStoreMgr sender;
    final Attachment attachment;
    final ChatMessage message;
    /**
     * This int target id is passed unchanged to both updateMessage and sendImMessageSync.
     */
    final int targetId;
    final int requestCode;

    ImageSendCallback(ChatCloudStoreMgr sender, Attachment attachment, ChatMessage message, int targetId, int requestCode) {
        this.sender = sender;
        this.attachment = attachment;
        this.message = message;
        this.targetId = targetId;
        this.requestCode = requestCode;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, totalSize);
    }

    @Override
    public void onError(int errorCode, IOException e) {
        // A failed upload only drops the progress entry, leaving the stored message as it was.
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }

    @Override
    public void onSuccess(String remoteUrl) {
        // The URL goes on the constructor's attachment object, so the update below carries it only
        // if the message holds that same object.
        attachment.url = remoteUrl;
        ChatMessageStore.updateMessage(message,targetId);
        if(AttachmentManager.getInstance().insertExtra(remoteUrl, attachment.filePath)){
            AttachmentManager.getInstance().putExtra(remoteUrl, attachment.filePath);
        }
        // Sending comes after the store update, and false is passed as the last flag, as in the
        // other upload callbacks.
        sender.sendImMessageSync(message, targetId, requestCode, false);
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }
}
