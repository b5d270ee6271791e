/*
 * Sends a batch of attachments to the open chat session as an RxJava map step. An optional feed
 * message goes out first, then the attachment messages are built and their files uploaded. Returns
 * false without sending anything when the sender or its session is not valid.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

import io.reactivex.functions.Function;

import java.util.List;

class AttachmentListSendTask implements Function {

    final ChatMessageSender sender;
    final List attachmentList;

    AttachmentListSendTask(ChatMessageSender sender, List attachmentList) {
        this.sender = sender;
        this.attachmentList = attachmentList;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return this.sendAttachmentList((List) value);
    }

    /**
     * The messages are built from the attachmentList field set at construction, with the session
     * id and the view's target type, held in maxCount.
     */
    public Boolean sendAttachmentList(List<Attachment> attachments) throws Exception {
        if (!this.sender.isValid() || !this.sender.isSessionValid()) {
            return false;
        }

        ChatCloudStoreMgr store = ChatCloudStoreMgr.getInstance();
        long sessionId = this.sender.viewRef.get().getSessionId();
        int maxCount = this.sender.viewRef.get().getTargetType();
        ChatMessage feedMessage = store.createFeedMessage(this.sender.feedItem, sessionId, maxCount);
        List messages = store.createAttachmentMessages(this.attachmentList, sessionId, maxCount);

        // The feed message is sent synchronously before the upload call, so it is dispatched ahead
        // of the attachment files.
        if(feedMessage != null){
            store.sendImMessageSync(feedMessage, maxCount, 10000, false);
        }

        store.uploadMessageFiles(messages, maxCount, 10000);
        return true;
    }
}
