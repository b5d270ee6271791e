/*
 * Receives the progress, error and success callbacks of one image upload for a travel ack.
 * Progress is recorded per file path. On success the uploaded URL is stored on the attachment and
 * serialized into the ack message together with the pending event's ack data, and the stored
 * travel message is then updated with the server result. Both outcomes end with cancelUpload on
 * the same path that was given progress 0 before the upload started.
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
import com.kwai.sogame.subbus.travel.data.TravelAckData;
import com.kwai.sogame.subbus.travel.event.TravelAckOnlyEvent;

import java.io.IOException;

final class AttachmentUploadCallback implements FileUploadService.UploadCallback {
    final Attachment attachment;
    final int type;
    /**
     * Captured at construction, so a later photo request that replaces the presenter's pending
     * event does not change which ack data this upload answers.
     */
    final TravelAckOnlyEvent pendingPhotoEvent;

    AttachmentUploadCallback(Attachment attachment, TravelAckOnlyEvent ackOnlyEvent, int messageType) {
        this.attachment = attachment;
        this.pendingPhotoEvent = ackOnlyEvent;
        this.type = messageType;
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
        // The URL-to-local-path mapping is recorded only when insertExtra reports true.
        if (AttachmentManager.getInstance().insertExtra(url, this.attachment.filePath)) {
            AttachmentManager.getInstance().putExtra(url, this.attachment.filePath);
        }
        ChatMessage.AttachmentContent attachmentContent = new ChatMessage.AttachmentContent();
        attachmentContent.setAttachment(this.attachment);
        TravelAckData ackData = this.pendingPhotoEvent.getAckData();
        // Sent synchronously on the callback's thread, with an empty name and 0 as the third
        // argument; only the serialized attachment bytes carry the image.
        PbResult pbResult = TravelManager.getInstance().sendAckMessage(this.type,
                "",
                0,
                MessageNano.toByteArray(ChatMessageUtils.toProtoAttachments(attachmentContent)),
                ackData.getCount(),
                ackData.getType(),
                ackData.getEndTime(),
                ackData.getStartTime());

        // The ack data's timestamp picks the locally stored message whose status is rewritten from
        // this result.
        TravelMessagePresenter.updateTravelMessage(ackData.getTimestamp(), pbResult);
        AttachmentManager.getInstance().cancelUpload(this.attachment.filePath);
    }
}
