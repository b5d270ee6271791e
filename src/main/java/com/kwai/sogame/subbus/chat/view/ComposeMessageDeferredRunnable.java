/*
 * Flushes the compose view's message store when run, and does nothing if the store is null at that
 * moment.
 */
package com.kwai.sogame.subbus.chat.view;

class ComposeMessageDeferredRunnable implements Runnable {
    final ComposeMessageView composeMessageView;

    ComposeMessageDeferredRunnable(ComposeMessageView composeMessageView) {
        this.composeMessageView = composeMessageView;
    }

    @Override
    public void run() {
        // The store is read when the task runs, not when it is posted.
        if (this.composeMessageView.messageStore != null) {
            this.composeMessageView.messageStore.flush();
        }
    }
}
