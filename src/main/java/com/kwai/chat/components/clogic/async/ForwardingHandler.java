/*
 * Android Handler bound to a given Looper that hands each message it receives to the target
 * LooperHandler's handleMessage.
 */
package com.kwai.chat.components.clogic.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ForwardingHandler extends Handler {
    final LooperHandler target;

    ForwardingHandler(LooperHandler target, Looper looper) {
        super(looper);
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        this.target.handleMessage(msg);
    }
}
