/*
 * View contract exposing a chat session's target id, chat type, last sequence, message store and
 * LooperHandler, plus title and finish callbacks.
 */
package com.kwai.sogame.subbus.chat.contract;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.sogame.subbus.chat.view.ChatMessageListStore;

public interface ChatSessionView {

    long getTargetId();

    int getChatType();

    void setTitle(String title);

    void onFinish();

    LooperHandler getChatClient();

    long getLastSeq();

    ChatMessageListStore getChatInfo();

}
