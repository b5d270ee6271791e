/*
 * Queues Runnables from any thread and runs them on whichever thread calls `drain` or `runLatest`.
 * `drain` runs every queued task in FIFO order, while `runLatest` discards all but the newest it
 * polls and runs that one.
 */
package com.velbeno.plugin.magicemoji.filter.morph.util;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RunnableQueue {

    private ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /**
     * Makes sure the queue exists; tasks already queued stay.
     */
    public void prepare() {
        if (tasks == null) {
            tasks = new ConcurrentLinkedQueue<>();
        }
    }

    public void enqueue(Runnable task) {
        tasks.offer(task);
    }

    public void drain() {
        try {
            while (true) {
                Runnable task = tasks.poll();
                if (task == null)
                    break;
                // A task that throws ends the loop, and the tasks behind it stay queued for the
                // next call.
                task.run();
            }
        } catch (Throwable e) {
            LogUtil.ERR.log("SimpleQueueHelper:" + e.getMessage());
        }
    }

    public void runLatest() {
        try {
            Runnable latest = null;
            // Earlier tasks are polled off and dropped unrun, so only the newest seen survives.
            while (tasks.size() > 0) {
                latest = tasks.poll();
            }
            if (latest != null) {
                latest.run();
            }
        } catch (Throwable e) {
            LogUtil.ERR.log("SimpleQueueHelper:" + e.getMessage());
        }
    }
}
