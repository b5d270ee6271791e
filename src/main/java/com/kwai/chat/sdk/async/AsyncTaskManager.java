/*
 * Lazily builds one shared "network" pool that runs AsyncTasks and Runnables, with a single-thread
 * "backup" pool behind it for work the network pool rejects. Both pools let even core threads time
 * out (30 and 15 seconds), so idle pools end up with no threads. All public entry points go
 * through getThreadPoolExecutor, which creates the pools on first use.
 */
package com.kwai.chat.sdk.async;

import android.os.AsyncTask;
import android.os.Build;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskManager {

    private static final int KEEP_ALIVE_TIME = 30;

    private static ThreadPoolExecutor sExecutors;

    /**
     * Set only at the end of the synchronized init, so the pools are created once.
     */
    private static volatile boolean sHasInited = false;

    public static ThreadPoolExecutor getThreadPoolExecutor() {
        init();
        return sExecutors;
    }

    private static synchronized void init() {
        if (!sHasInited) {
            // One thread with an unbounded queue, so rejected work is queued here rather than
            // dropped.
            final ThreadPoolExecutor executor =
                    new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            getThreadFactory("backup", Thread.NORM_PRIORITY));
            executor.allowCoreThreadTimeOut(true);

            RejectedExecutionHandler handler = new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor1) {
                    // Hands the rejected task to the backup pool, not the pool that rejected it.
                    executor.execute(r);
                    MyLog.v("Thread pool executor: reject work, put into backup pool");
                }
            };

            // Tasks fill 2 core threads, then 4 queue slots, then up to 4 threads; for example,
            // the ninth concurrent task (4 running, 4 queued) is rejected and sent to backup.
            sExecutors =
                    new ThreadPoolExecutor(2, 4, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(4),
                            getThreadFactory("network", Thread.NORM_PRIORITY), handler);
            sExecutors.allowCoreThreadTimeOut(true);
            sHasInited = true;
        }
    }

    private static ThreadFactory getThreadFactory(final String name, final int priority) {
        return new ThreadFactory() {
            // Numbers threads per factory, giving names like "threadpool-network-1".
            int count = 0;
            @Override
            public Thread newThread(Runnable r) {
                ++count;
                Thread thread = new Thread(r, String.format("threadpool-%s-%d", name, count));
                thread.setDaemon(false);
                thread.setPriority(priority);
                return thread;
            }
        };
    }

    /**
     * 尽量用这种办法来启动task,
     * 使用我们定义的线程池而不是 AsyncTask 默认的 executor
     */
    public static <Params, Progress, Result> void exeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        try {
            // executeOnExecutor exists only from Honeycomb onward; older devices use AsyncTask's
            // default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(getThreadPoolExecutor(), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException e) {
            // The task is logged here and never run.
            MyLog.v("async task pool full");
        }
    }

    /**
     * Returns the Future, or null if submission threw.
     */
    public static Future<?> exeTask(Runnable run) {
        try {
            return getThreadPoolExecutor().submit(run);
        } catch (Exception e) {
            MyLog.e(e);
        }

        return null;
    }

}
