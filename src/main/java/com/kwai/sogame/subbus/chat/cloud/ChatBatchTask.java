/*
 * Passes a list of messages to the store manager's updateConversationUnread when the RxJava
 * Observable is subscribed.
 */
package com.kwai.sogame.subbus.chat.cloud;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ChatBatchTask implements ObservableOnSubscribe<Void> {

    final ChatCloudStoreMgr sender;
    /**
     * This raw list is passed through unchanged.
     */
    final List messages;

    ChatBatchTask(ChatCloudStoreMgr sender, List messages) {
        this.sender = sender;
        this.messages = messages;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        sender.updateConversationUnread(messages);
    }
}
