/*
 * Creates non-daemon, normal-priority Java threads named from a prefix, whose runnables first drop
 * themselves to Android background priority. Names follow name-pool-thread, so the second factory
 * created in a process with name upload yields upload-2-1, then upload-2-2.
 */
package com.kwai.kanas.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Static, so pool numbers are unique across all factories in the process, whatever names they
     * use.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    private final ThreadGroup group;

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix;

    public NamedThreadFactory(String threadName) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = threadName + "-" + poolNumber.getAndIncrement() + "-";
    }

    @Override
    public Thread newThread(Runnable r) {
        if (r == null) {
            // A null task becomes a no-op so the thread can still be created and started.
            r = () -> {
            };
        }
        PriorityRunnable priorityRunnable = new PriorityRunnable(r, Process.THREAD_PRIORITY_BACKGROUND);
        Thread t = new Thread(group, priorityRunnable,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }

    class PriorityRunnable implements Runnable {
        final Runnable target;
        final int priority;

        PriorityRunnable(Runnable target, int priority) {
            this.target = target;
            this.priority = priority;
        }

        @Override
        public void run() {
            // Runs on the new thread itself, since Process.setThreadPriority without a thread id
            // changes the calling thread.
            Process.setThreadPriority(priority);
            target.run();
        }
    }
}
