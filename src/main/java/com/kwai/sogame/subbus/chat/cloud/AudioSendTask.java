/*
 * Builds a single voice message from a recorded file and inserts it into the room store for
 * display. It then starts uploading the file with an AudioUploadCallback, which sends the message
 * once the upload succeeds. The work runs when the RxJava Observable is subscribed, and the
 * emitter completes right after the upload starts. If the path is empty or the target id is not
 * positive, the emitter completes at once and nothing is built.
 */
package com.kwai.sogame.subbus.chat.cloud;

import android.text.TextUtils;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 发送语音消息
 *
 */
class AudioSendTask implements ObservableOnSubscribe<Void> {
    final TempChatRoomStore sender;
    final String filePath;
    final long targetId;
    final long sequence;
    final int duration;

    AudioSendTask(TempChatRoomStore sender, String audioFilePath, long targetId, long sequence,
                  int duration) {
        this.sender = sender;
        this.filePath = audioFilePath;
        this.targetId = targetId;
        this.sequence = sequence;
        this.duration = duration;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        if(TextUtils.isEmpty(filePath) || targetId <= 0){
            emitter.onComplete();
            return;
        }
        // The File is used only to read the size, and File.length() returns 0 when the file does
        // not exist.
        File file = new File(filePath);
        ChatMessage m = new ChatMessage(ChatMessageStore.generateClientSeq());
        m.setMsgType(2);
        m.setLocalSortSeq(m.getClientSeq());
        m.setSender(AccountManager.getInstance().getUserId());
        m.setTarget(targetId);
        m.setReadStatus(0);
        m.setOutboundStatus(2);
        m.setPlayedStatus(0);
        m.setSentTime(System.currentTimeMillis());
        m.setSeq(sequence + 1);
        Attachment attachment = new Attachment();
        attachment.filePath = filePath;
        // The MIME type and the "spx" extension passed to uploadFile are fixed, whatever the
        // file's actual name.
        attachment.mimeType = "audio/speex";
        attachment.fileSize = file.length();
        attachment.durationInMs = duration;

        ChatMessage.AttachmentContent attachmentContent = new ChatMessage.AttachmentContent();
        attachmentContent.setAttachment(attachment);
        m.setAttachmentContent(attachmentContent);

        // Progress is reset and the message is inserted before the upload starts, so the entry
        // exists before any upload callback fires.
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, 0);
        sender.notifyInserted(m);
        FileUploadService.uploadFile(attachment.filePath, "spx", attachment.mimeType, "0", new AudioUploadCallback(this, attachment, m));
        emitter.onComplete();
    }
}
