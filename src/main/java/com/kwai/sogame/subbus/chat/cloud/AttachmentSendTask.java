/*
 * Builds one outgoing chat message for each non-null attachment in the list and shows it locally
 * through the room store. It then starts uploading that attachment's file, with a callback that
 * finishes the send. The work runs when the RxJava Observable is subscribed. The emitter completes
 * once every upload has been started, not when the uploads finish. Each callback keeps this task
 * so it can reach the store through the sender field.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * 发送附件
 *
 */
class AttachmentSendTask implements ObservableOnSubscribe<Void> {
    final TempChatRoomStore sender;
    /**
     * This is a raw list, and each element is cast to Attachment, so an element of any other type
     * throws ClassCastException inside subscribe.
     */
    final List attachments;
    final long targetId;
    final long sequence;

    AttachmentSendTask(TempChatRoomStore sender, List attachments, long targetId, long sequence) {
        this.sender = sender;
        this.attachments = attachments;
        this.targetId = targetId;
        this.sequence = sequence;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        int length = attachments.size();
        Attachment attachment;
        for (int i = 0; i < length; i++) {
            attachment = (Attachment) attachments.get(i);
            if (attachment != null) {
                ImageUtils.prepareAttachmentImage(attachment);
                ChatMessage message = new ChatMessage(ChatMessageStore.generateClientSeq());
                String fileExtention = FileUtils.getFileExtension(attachment.filePath);
                message.setMsgType(3);
                // The local sort key reuses the client sequence that was just generated.
                message.setLocalSortSeq(message.getClientSeq());
                message.setSender(AccountManager.getInstance().getUserId());
                message.setTarget(targetId);

                message.setReadStatus(0);
                message.setOutboundStatus(2);
                message.setPlayedStatus(0);
                message.setSentTime(System.currentTimeMillis());
                // Every message built in this loop gets the same seq, one past the caller's value;
                // for example, a sequence of 41 gives 42 to each attachment.
                message.setSeq(sequence + 1);
                ChatMessage.AttachmentContent attachmentContent = new ChatMessage.AttachmentContent();
                attachmentContent.setAttachment(attachment);
                message.setAttachmentContent(attachmentContent);
                // Progress is reset to 0 and the message is inserted before uploadFile is called,
                // so the entry exists before any upload callback can update or send it.
                AttachmentManager.getInstance().setUploadProgress(attachment.filePath, 0);
                sender.notifyInserted(message);
                FileUploadService.uploadFile(attachment.filePath, fileExtention, attachment.mimeType, "0", new AttachmentUploadCallback(this, attachment, message));
            }
        }
        // Completion is signalled right after the last upload starts; upload results arrive later
        // through AttachmentUploadCallback.
        emitter.onComplete();
    }
}
