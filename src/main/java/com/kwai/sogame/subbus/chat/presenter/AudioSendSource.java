/*
 * On subscription, builds a speex audio attachment from a recorded file and starts its upload. The
 * upload result goes to AudioUploadCallback, which reads this source's message type and ack data
 * when the upload succeeds.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.travel.data.TravelAckData;

import java.io.File;

final class AudioSendSource implements io.reactivex.ObservableOnSubscribe<Void> {
    final TravelAckData ackData;
    final int duration;
    final String filePath;
    final int messageType;

    AudioSendSource(String filePath, int duration, int messageType, TravelAckData ackData) {
        this.filePath = filePath;
        this.duration = duration;
        this.messageType = messageType;
        this.ackData = ackData;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
        if (TextUtils.isEmpty(this.filePath)) {
            // An empty or null path ends the subscription without emitting onComplete or any
            // error.
            return;
        }

        File file = new File(this.filePath);
        Attachment attachment = new Attachment();
        attachment.filePath = this.filePath;
        attachment.mimeType = "audio/speex";
        // File.length() gives 0 for a missing file rather than throwing.
        attachment.fileSize = file.length();
        attachment.durationInMs = this.duration;
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, 0);
        FileUploadService.uploadFile(attachment.filePath, "spx", "audio/speex", "0", new AudioUploadCallback(this, attachment));
        // Completes as soon as the upload is started; the ack itself is sent later from the
        // callback.
        emitter.onComplete();
    }
}
