/*
 * Handles messages for a ThreadHandler on its looper thread, giving each one to the owner's
 * callback if one is set.
 */
package com.kwai.chat.components.clogic.async;

import android.os.Message;

class CallbackHandler extends LooperHandler {
    final ThreadHandler owner;

    CallbackHandler(ThreadHandler owner, String threadName, int threadPriority, boolean backgroundThread) {
        super(threadName, threadPriority, backgroundThread);
        this.owner = owner;
    }

    @Override
    protected void handleMessage(Message msg) {
        if (owner.callback != null) {
            owner.callback.onMessage(msg);
        }
        // Matches ThreadHandler's idle quit message; the callback still sees it before the thread
        // stops.
        if (msg.what == 123124125) {
            owner.quit();
        }
    }
}
