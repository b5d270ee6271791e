/*
 * Error consumer for the recall request. It only logs the throwable under the item's log tag, so
 * the user sees nothing for this failure.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class RecallErrorConsumer implements Consumer<Throwable> {

    final MessageListItem item;
    RecallErrorConsumer(MessageListItem item) {
        this.item = item;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        logRecallError(throwable);
    }

    public void logRecallError(Throwable throwable) throws Exception {
        Logger.error(item.tag, "recallMessage throwable=" + throwable);
    }
}
