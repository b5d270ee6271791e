/*
 * Runnable that writes the heard flag of one voice message, found by message id and target type,
 * to the local message store, and logs the store's boolean result when debug logging is on.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

/**
 * 标记语音消息是否已听过
 */
final class MarkHeardTask implements Runnable {
    final long msgId;
    final int targetType;
    final boolean heard;
    MarkHeardTask(long msgId, int targetType, boolean heard) {
        this.msgId = msgId;
        this.targetType = targetType;
        this.heard = heard;
    }
    @Override
    public void run() {
        boolean result = ChatMessageStore.markHeard(msgId, targetType, heard);
        if (Logger.isDebug()) {
            Logger.debug(" mark as heard is " + result);
        }
    }
}
