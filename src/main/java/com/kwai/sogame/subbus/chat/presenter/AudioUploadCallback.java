/*
 * Handles the result of one audio upload. Progress is recorded per file path, and an error ends
 * the upload record. Success stores the URL on the attachment and sends the serialized attachment
 * as a travel ack, built from the owning source's message type and ack data. It then updates the
 * local travel message with the server result.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.cache.model.ChatMessage;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.travel.TravelManager;

import java.io.IOException;

class AudioUploadCallback implements FileUploadService.UploadCallback {
    final Attachment attachment;
    /**
     * Read only in onSuccess, for the message type and ack data passed into the ack.
     */
    final AudioSendSource source;

    AudioUploadCallback(AudioSendSource source, Attachment attachment) {
        this.source = source;
        this.attachment = attachment;
    }

    @Override
    public void onProgress(long key, long value) {
        AttachmentManager.getInstance().setUploadProgress(this.attachment.filePath, value);
    }

    @Override
    public void onError(int errorCode, IOException e) {
        AttachmentManager.getInstance().cancelUpload(this.attachment.filePath);
    }

    @Override
    public void onSuccess(String url) {
        this.attachment.url = url;
        ChatMessage.AttachmentContent attachmentContent = new ChatMessage.AttachmentContent();
        attachmentContent.setAttachment(this.attachment);
        // The URL-to-path mapping is stored only when insertExtra returns true.
        if (AttachmentManager.getInstance().insertExtra(url, this.attachment.filePath)) {
            AttachmentManager.getInstance().putExtra(url, this.attachment.filePath);
        }
        PbResult pbResult = TravelManager.getInstance().sendAckMessage(this.source.messageType,
                "",
                0,
                MessageNano.toByteArray(ChatMessageUtils.toProtoAttachments(attachmentContent)),
                this.source.ackData.getCount(),
                this.source.ackData.getType(),
                this.source.ackData.getEndTime(),
                this.source.ackData.getStartTime());
        // The message status is updated from the ack result first; cancelUpload on the path
        // follows, as it does in onError.
        TravelMessagePresenter.updateTravelMessage(this.source.ackData.getTimestamp(), pbResult);
        AttachmentManager.getInstance().cancelUpload(this.attachment.filePath);
    }
}
