/*
 * Runs posted Runnables and Messages on a thread that is created on demand and stops itself after
 * sitting idle. Each send first makes sure a live CallbackHandler exists, cancels any pending quit
 * message, queues the work, then queues a fresh quit message delayed by delayMillis. When that
 * quit message is handled, CallbackHandler calls quit, which drops the handler so the next send
 * starts a new thread. All public methods are synchronized on the instance.
 */
package com.kwai.chat.components.clogic.async;

import android.os.Message;
import android.os.Process;

/**
 * 只用来执行短任务
 */
public final class ThreadHandler {
    MessageCallback callback;
    private long delayMillis = 2000;
    private String threadName = "NonPersistentHandlerThread";
    private int priority = Process.THREAD_PRIORITY_DEFAULT;
    private volatile LooperHandler handler;
    /**
     * CallbackHandler checks this same value to stop the thread.
     */
    private final static int MSG_QUITE = 123124125;

    public interface MessageCallback {
        void onMessage(Message msg);
    }

    public ThreadHandler(String threadName, int priority, ThreadHandler.MessageCallback callback, long delayMillis) {
        this.threadName = threadName;
        this.priority = priority;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    public ThreadHandler(String threadName, ThreadHandler.MessageCallback callback) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT, callback, 2000);
    }

    public ThreadHandler(String threadName) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT, null, 2000);
    }

    /**
     * 线程有延期退出机制
     */
    public final synchronized boolean post(Runnable runnable) {
        ensureThread();
        // Cancelling the older quit message restarts the idle countdown from this send.
        handler.removeMessages(MSG_QUITE);
        boolean ret = handler.post(runnable);
        sendQuitMessage();
        return ret;
    }


    public final synchronized Message obtainMessage() {
        ensureThread();
        return handler.obtainMessage2();
    }

    public final synchronized void sendMessage(Message msg) {
        ensureThread();
        handler.removeMessages(MSG_QUITE);
        handler.sendMessage(msg);
        sendQuitMessage();
    }

    public final synchronized void sendMessageDelayed(Message msg, long delayMillis) {
        ensureThread();
        handler.removeMessages(MSG_QUITE);
        handler.sendMessageDelayed(msg, delayMillis);
        Message quitMessage = handler.obtainMessage2();
        quitMessage.what = MSG_QUITE;
        // The quit is timed after the delayed message: a 500 ms message with the default 2000 ms
        // gives a quit at 2500 ms, and a negative delay counts as zero.
        handler.sendMessageDelayed(quitMessage, Math.max(delayMillis, 0) + this.delayMillis);
    }

    public final synchronized void sendMessageAtFront(Message msg) {
        ensureThread();
        handler.removeMessages(MSG_QUITE);
        handler.sendMessageAtFront(msg);
        sendQuitMessage();
    }

    public final synchronized void removeMessages(int what) {
        // Only acts on a live thread and never starts one just to remove messages.
        if (handler != null && handler.isAlive()) {
            handler.removeMessages(what);
        }
    }

    public final synchronized void removeMessagesWithObject(int what, Object object) {
        if (handler != null && handler.isAlive()) {
            handler.removeMessagesWith(what, object);
        }
    }

    public synchronized void quit() {
        if (handler != null) {
            handler.quit();
            handler = null;
        }
    }

    private synchronized void sendQuitMessage() {
        Message message = handler.obtainMessage2();
        message.what = MSG_QUITE;
        handler.sendMessageDelayed(message, delayMillis);
    }

    private synchronized void ensureThread() {
        // A handler that is null after quit, or whose thread has ended, is replaced by a new
        // thread.
        if (handler == null || !handler.isAlive()) {
            handler = new CallbackHandler(this, threadName, priority, false);
        }
    }
}
