package com.kwai.sogame.subbus.chat.cloud;

import io.reactivex.s;
import io.reactivex.t;

import java.util.List;

/**
 * Passes a raw list of messages to ChatCloudStoreMgr.updateConversationUnread when the task runs.
 */
class ChatBatchTask implements t<Void> {

    final ChatCloudStoreMgr sender;
    final List messages;

    ChatBatchTask(ChatCloudStoreMgr sender, List messages) {
        this.sender = sender;
        this.messages = messages;
    }

    @Override
    public void a(s<Void> emitter) throws Exception {
        sender.updateConversationUnread(messages);
    }
}
