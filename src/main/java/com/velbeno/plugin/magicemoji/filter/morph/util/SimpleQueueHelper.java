/*
 * Holds Runnables in a ConcurrentLinkedQueue so any thread can post work that is later run in a
 * batch. Consume drains and runs tasks in FIFO order, consumeWithResult also reports whether any
 * task ran, and consumeLast drops all but the newest task. A Throwable from a task is logged and
 * stops the drain, which leaves later tasks queued.
 */
package com.velbeno.plugin.magicemoji.filter.morph.util;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SimpleQueueHelper {

    private ConcurrentLinkedQueue<Runnable> mQueue = null;

    public SimpleQueueHelper() {
        mQueue = new ConcurrentLinkedQueue<Runnable>();
    }

    public void offer(Runnable runable) {
        mQueue.offer(runable);
    }

    public boolean consumeWithResult() {
        boolean hasRun = false;
        try {
            Runnable runnable = null;
            while ((runnable = mQueue.poll()) != null) {
                runnable.run();
                // Set only after run returns, so if the first task throws the result is false.
                hasRun = true;
            }
        } catch (Throwable t) {
            LogUtil.ERR.log("SimpleQueueHelper:" + t.getMessage());
        }
        return hasRun;
    }

    public void consume() {
        try {
            Runnable runnable = null;
            while ((runnable = mQueue.poll()) != null) {
                runnable.run();
            }
        } catch (Throwable t) {
            LogUtil.ERR.log("SimpleQueueHelper:" + t.getMessage());
        }
    }

    public void consumeLast() {
        try {
            Runnable runnable = null;
            // Each poll overwrites the previous task, so the loop keeps only the last one polled
            // and discards the earlier ones without running them.
            while (mQueue.size() > 0) {
                runnable = mQueue.poll();
            }
            if (runnable != null) {
                runnable.run();
            }
        } catch (Throwable t) {
            LogUtil.ERR.log("SimpleQueueHelper:" + t.getMessage());
        }
    }
}
