/*
 * Error consumer for action reports that chooses between reporting again and passing the items on,
 * based on the attempt count it was built with.
 */
package com.kwai.sogame.subbus.diandian;

import android.os.Message;

import io.reactivex.functions.Consumer;

import java.util.List;

class RetryErrorConsumer implements Consumer<Throwable> {
    final PromptEventHandler owner;
    final int retryCount;
    final List items;

    RetryErrorConsumer(PromptEventHandler owner, int retryCount, List items) {
        this.owner = owner;
        this.retryCount = retryCount;
        this.items = items;
    }

    @Override
    public void accept(Throwable t) {
        // retry once, then hand the items over to the handler
        if (retryCount < 1) {
            // E.g. a first failure with count 0 reports again with count 1; if that also fails,
            // count 1 takes the else branch.
            owner.reportActions(items, retryCount + 1);
        } else {
            // The items travel as the message's obj under what code 3.
            Message message = owner.manager.handler.obtainMessage(3);
            message.obj = items;
            owner.manager.handler.sendMessage(message);
        }
    }
}
