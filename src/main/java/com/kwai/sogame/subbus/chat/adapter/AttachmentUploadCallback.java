/*
 * Receives upload events for one message attachment and reports them to the attachment manager,
 * keyed by the attachment's file path. On success it stores the returned object name as the
 * attachment's url and then delivers the message: temp-room messages are resent through the temp
 * room store, others are saved locally and then sent through the cloud store.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.cloud.TempChatRoomStore;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import java.io.IOException;

final class AttachmentUploadCallback implements FileUploadService.UploadCallback {
    final Attachment attachment;
    final ChatTargetInfo info;
    final ChatMessage message;

    AttachmentUploadCallback(Attachment attachment, ChatTargetInfo info, ChatMessage message) {
        this.attachment = attachment;
        this.info = info;
        this.message = message;
    }

    @Override
    public void onProgress(long fileSize, long writeByte) {
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, writeByte);
    }

    @Override
    public void onError(int errcode, IOException e) {
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }

    @Override
    public void onSuccess(String objectName) {
        // The url has to be set before the message is saved or sent, so the delivered message
        // carries the uploaded object name.
        attachment.url = objectName;
        if(TargetTypeEnum.isTempRoom(info.getTargetType())) {
            TempChatRoomStore.getInstance().resendMessage(message);
        } else {
            ChatMessageStore.saveMessage(message, info.getTargetType());
            ChatCloudStoreMgr.getInstance().sendImMessageSync(message, info.getTargetType(), 10000, false);
        }
        // Clearing the upload entry here, as onError also does, ends tracking for this file path
        // on both outcomes.
        AttachmentManager.getInstance().cancelUpload(attachment.filePath);
    }
}
