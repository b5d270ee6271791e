/*
 * Sends one attachment to the open chat session as an RxJava map step, returning true once sent or
 * false when the sender or its session is not valid. When a feed message can be built from the
 * sender's feedItem, it is sent first and the attachment message follows. Both sends are
 * synchronous on the calling thread.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

import io.reactivex.functions.Function;

class AttachmentSendTask implements Function {

    final ChatMessageSender sender;
    final Attachment attachment;

    AttachmentSendTask(ChatMessageSender sender, Attachment attachment) {
        this.sender = sender;
        this.attachment = attachment;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return this.sendSingleAttachment((Attachment) value);
    }

    public Boolean sendSingleAttachment(Attachment value) throws Exception {
        if (this.sender.isValid() && this.sender.isSessionValid()) {
            ChatCloudStoreMgr store = ChatCloudStoreMgr.getInstance();
            long sessionId = this.sender.viewRef.get().getSessionId();
            int maxCount = this.sender.viewRef.get().getTargetType();
            ChatMessage feedMessage = store.createFeedMessage(this.sender.feedItem, sessionId, maxCount);
            // Built from the attachment field, with the session id and the view's target type,
            // held in maxCount.
            ChatMessage attachmentMessage = store.createAttachmentMessage(this.attachment, sessionId, maxCount);
            if (feedMessage != null) {
                store.sendImMessageSync(feedMessage, maxCount, 10000, false);
            }

            store.sendImMessageSync(attachmentMessage, maxCount, 10000, false);
            return true;
        }

        return false;
    }
}
