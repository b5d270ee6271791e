/*
 * When run, flushes the message store of its ComposeMessageView, or does nothing while that store
 * is null.
 */
package com.kwai.sogame.subbus.chat.view;

class ComposeMessageDelayedRunnable implements Runnable {
    final ComposeMessageView composeMessageView;

    ComposeMessageDelayedRunnable(ComposeMessageView composeMessageView) {
        this.composeMessageView = composeMessageView;
    }

    @Override
    public void run() {
        // The null check happens at run time, so a store cleared after posting is skipped.
        if (this.composeMessageView.messageStore != null) {
            this.composeMessageView.messageStore.flush();
        }
    }
}
