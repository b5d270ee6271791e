/*
 * Starts a named HandlerThread on construction and binds a WorkerHandler to its looper, so
 * messages sent to handler reach processMessage one by one on that thread.
 */
package com.kwai.opensdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

abstract class HandlerWorker {
    Handler handler;
    private HandlerThread thread;

    abstract void processMessage(Message message);

    HandlerWorker(String name, int priority) {
        this.thread = new HandlerThread(name, priority);
        this.thread.start();
        this.handler = new WorkerHandler(this, this.thread.getLooper());
    }
}
