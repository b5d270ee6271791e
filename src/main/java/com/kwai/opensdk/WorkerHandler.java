/*
 * Runs on the worker's looper thread and forwards every delivered message to the owning
 * HandlerWorker's processMessage.
 */
package com.kwai.opensdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WorkerHandler extends Handler {
    private HandlerWorker owner;

    WorkerHandler(HandlerWorker worker, Looper looper) {
        super(looper);
        this.owner = worker;
    }

    @Override
    public final void handleMessage(Message message) {
        this.owner.processMessage(message);
    }
}
