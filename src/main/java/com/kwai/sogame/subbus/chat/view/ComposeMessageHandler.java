/*
 * Handles the message-loaded signal (what 1) for ComposeMessageView and defers it while the list
 * is busy.
 */
package com.kwai.sogame.subbus.chat.view;

import android.os.Handler;
import android.os.Message;

class ComposeMessageHandler extends Handler {
    final ComposeMessageView composeMessageView;

    ComposeMessageHandler(ComposeMessageView composeMessageView) {
        this.composeMessageView = composeMessageView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null handler field on the view stops all processing.
        if (this.composeMessageView.handler == null) {
            return;
        }
        if (msg.what == 1) {
            if ((!this.composeMessageView.isRefreshing) && (!this.composeMessageView.getRecyclerView().isComputingLayout())) {
                this.composeMessageView.handleMessageLoaded(msg);
                return;
            }
            // While the list is refreshing or computing layout, pending copies are removed and one
            // empty message is retried after 200 ms, so the original message's payload is not
            // carried over.
            this.composeMessageView.handler.removeMessages(1);
            this.composeMessageView.handler.sendEmptyMessageDelayed(1, 200L);
        }
    }
}
