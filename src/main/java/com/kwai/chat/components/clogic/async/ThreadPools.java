package com.kwai.chat.components.clogic.async;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类：短任务、长任务、紧急任务线程池以及一个调度线程。
 * pause() 之后不再接受新任务，resume() 恢复。
 */
public class ThreadPools {
    private static final String TAG = "AsyTM";

    private static volatile NamedThreadPool shortPool, longPool, urgentPool;
    private static volatile LooperHandler scheduledPool;

    /**
     * 123456 marks "not read yet"; any real limit replaces it.
     */
    private static volatile int memoryLimitMb = 123456;

    /**
     * Low memory means a heap limit of 128 MB or less, e.g. maxMemory 134217728 bytes gives 128
     * and counts as low. An unlimited heap (Long.MAX_VALUE) leaves the marker in place, so the
     * read is retried on the next call and the device is not treated as low.
     */
    private static boolean isLowMemory() {
        // 还没获取成功的话，再重试一次
        if (memoryLimitMb == 123456) {
            long maxMemory = Runtime.getRuntime().maxMemory();
            if (maxMemory != Long.MAX_VALUE) {
                memoryLimitMb = (int) (maxMemory / 1024 / 1024);
            }
        }
        if (memoryLimitMb <= 128) {
            return true;
        }
        return false;
    }

    private static volatile boolean enabled = true;
    private static final Object lock = new Object();

    /**
     * Double-checked under lock, and recreated if its thread has died. Only posted runnables run
     * here, so onMessage does nothing.
     */
    private static LooperHandler getScheduledPool() {
        if (scheduledPool == null || !scheduledPool.isAlive()) {
            synchronized (lock) {
                if (scheduledPool == null || !scheduledPool.isAlive()) {
                    scheduledPool = new LooperHandler("scheduled_thread", 0, false) {
                        @Override
                        protected void onMessage(Message msg) {
                        }
                    };
                }
            }
        }
        return scheduledPool;
    }

    private static ThreadFactory newThreadFactory(final String name, final int priority) {
        return new ThreadFactory() {
            AtomicInteger threadCounter = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered per pool in creation order, e.g. tp-short-0, tp-short-1.
                Thread thread = new Thread(r, String.format("tp-%s-%d", name, threadCounter.getAndIncrement()));
                thread.setDaemon(false);
                thread.setPriority(priority);
                return thread;
            }
        };
    }

    /**
     * run() is final so every scheduled job is timed. A job longer than 2000 ms of elapsed
     * realtime raises an assertion, since all jobs share one thread.
     */
    public static abstract class ScheduledRunnable implements Runnable {
        @Override
        public final void run() {
            long start = SystemClock.elapsedRealtime();
            execute2();
            if (SystemClock.elapsedRealtime() - start > 2000) {
                Asserts.assertTrueWithLog(false, TAG, "MyScheduledRunnable run() executed exceed 2s");
            }
        }

        /** The job; a subclass overrides this or one of the names it calls. */
        public void execute2() {
            doWork();
        }

        public void doWork() {
            execute();
        }

        public void execute() {
            runScheduled();
        }

        public void runScheduled() {
        }

    }

    public static interface RejectListener {
        public void onReject(String poolName, Runnable runnable);
    }

    /**
     * Read from whichever thread hits a rejection, hence volatile; null means no one is told.
     */
    private static volatile RejectListener rejectListener;

    public static void setRejectListener(RejectListener rejectListener) {
        ThreadPools.rejectListener = rejectListener;
    }

    /**
     * Only blocks new submissions through this class. Queued and running tasks go on, and dropped
     * calls are not replayed.
     */
    public static void pause() {
        enabled = false;
    }

    public static void resume() {
        enabled = true;
    }

    public static class NamedThreadPool extends ThreadPoolExecutor {

        private String poolName;

        public NamedThreadPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
            this.poolName = poolName;
        }

        public NamedThreadPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
            this.poolName = poolName;
        }

        public NamedThreadPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
            this.poolName = poolName;
        }

        public NamedThreadPool(String poolName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
            this.poolName = poolName;
        }

        public String getName() {
            return poolName;
        }

        @Override
        public void shutdown() {
            Logger.d(TAG, String.format(poolName + " going to shutdown. %s", describeState()));
            super.shutdown();
        }

        @Override
        public List<Runnable> shutdownNow() {
            Logger.d(TAG, String.format(poolName + " going to shutdownNow. %s", describeState()));
            return super.shutdownNow();
        }

        public String describeState() {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append("activeCount=").append(getActiveCount()).append(", ");
            builder.append("poolSize=").append(getPoolSize()).append(", ");
            builder.append("largestPoolSize=").append(getLargestPoolSize()).append(", ");
            builder.append("taskCount=").append(getTaskCount()).append(", ");
            builder.append("completedTaskCount=").append(getCompletedTaskCount()).append(", ");
            builder.append("queueSize=").append(getQueue().size());
            builder.append("]");

            return builder.toString();
        }
    }

    public static synchronized ThreadPoolExecutor getShortPool() {
        // Built lazily and rebuilt after shutdown; each build gets its own backup pool.
        if (shortPool == null || shortPool.isShutdown()) {
            // 备用线程池，接收被短任务线程池拒绝的任务
            final ThreadPoolExecutor backupPool = new ThreadPoolExecutor(1, 1, 15l,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    newThreadFactory("short-backup", Thread.NORM_PRIORITY));
            backupPool.allowCoreThreadTimeOut(true);
            // Low memory gives 7 core, 14 max, 30 s idle, 21 queued; otherwise 14, 28, 60 s, 42.
            // Threads beyond core start only once the queue is full. A task is rejected only when
            // all max threads are busy and the queue is full.
            int corePoolSize = isLowMemory() ? 7 : 14;
            int keepAliveTime = isLowMemory() ? 30 : 60;
            int queueSize = isLowMemory() ? 21 : 42;

            shortPool = new NamedThreadPool(
                    "ShortTimeConsumingThreadPool",
                    corePoolSize,
                    2 * corePoolSize,
                    keepAliveTime, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(queueSize),
                    newThreadFactory("short", Thread.NORM_PRIORITY), new RejectedExecutionHandler() {

                @Override
                public void rejectedExecution(Runnable r,
                                              ThreadPoolExecutor executor) {
                    // The backup pool has one thread and an unbounded queue, so a rejected short
                    // task still runs, later and in order.
                    backupPool.execute(r);
                    NamedThreadPool namedThreadPool = (NamedThreadPool) executor;
                    Logger.w(TAG, "reject work, put into short backup pool, " + namedThreadPool.describeState());

                    // A rejection from a pool that is no longer the current shortPool means an
                    // older instance is still receiving work.
                    if (executor != shortPool) {
                        Logger.e("Error, reject work, put into short backup pool");
                        Asserts.assertTrueWithLog(false, TAG,
                                "multi short executor exception");
                    }
                    // More than 30 tasks waiting in the backup pool raises an assertion.
                    if (backupPool.getQueue().size() > 30) {
                        Logger.e("Error, reject work, put into short backup pool");
                        Asserts.assertTrueWithLog(false, TAG,
                                "too many short task exception");
                    }
                    if (rejectListener != null) {
                        rejectListener.onReject(namedThreadPool.getName(), r);
                    }
                }

            });
            // Lets idle core threads exit after keepAliveTime as well.
            if (isLowMemory()) {
                shortPool.allowCoreThreadTimeOut(true);
            }
        }

        return shortPool;
    }

    public static synchronized ThreadPoolExecutor getLongPool() {
        if (longPool == null || longPool.isShutdown()) {
            // Low memory gives 8 core, 24 max, 30 s idle, 16 queued; otherwise 12, 36, 60 s, 24.
            int corePoolSize = isLowMemory() ? 8 : 12;
            int keepAliveTime = isLowMemory() ? 30 : 60;
            int queueSize = isLowMemory() ? 16 : 24;

            longPool = new NamedThreadPool(
                    "LongTimeConsumingThreadPool",
                    corePoolSize,
                    3 * corePoolSize,
                    keepAliveTime, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(queueSize),
                    newThreadFactory("long", Thread.NORM_PRIORITY), new ThreadPoolExecutor.DiscardOldestPolicy() {
                int rejectCount;
                long lastRejectTime;

                @Override
                public void rejectedExecution(Runnable r,
                                              ThreadPoolExecutor executor) {
                    // DiscardOldestPolicy drops the oldest queued task and retries r, unless the
                    // pool is shut down. The listener is given r, not the dropped task.
                    super.rejectedExecution(r, executor);
                    // The count restarts when the last rejection was over 600000 ms (10 minutes)
                    // ago. More than 20 rejections within that span raise an assertion.
                    if (lastRejectTime > 0 && SystemClock.elapsedRealtime() - lastRejectTime > 600000) {
                        rejectCount = 0;
                    }
                    rejectCount++;
                    lastRejectTime = SystemClock.elapsedRealtime();
                    NamedThreadPool namedThreadPool = (NamedThreadPool) executor;
                    Logger.d(TAG, "reject work, put into long backup pool, " + namedThreadPool.describeState());

                    if (executor != longPool) {
                        Logger.e("Error, reject work, put into long backup pool");
                        Asserts.assertTrueWithLog(false, TAG,
                                "multi long executor exception");
                    }
                    if (rejectCount > 20) {
                        Logger.e("Error, reject work, put into long backup pool");
                        Asserts.assertTrueWithLog(false, TAG,
                                "too many long task exception");
                    }
                    if (rejectListener != null) {
                        rejectListener.onReject(namedThreadPool.getName(), r);
                    }
                }

            });
            if (isLowMemory()) {
                longPool.allowCoreThreadTimeOut(true);
            }
        }
        return longPool;
    }

    public static ThreadPoolExecutor getUrgentPool() {
        if (urgentPool == null || urgentPool.isShutdown()) {
            // No core threads and a SynchronousQueue: each task goes to an idle thread or a new
            // one, with no limit, and idle threads exit after 60 s. Rejection then comes only
            // after shutdown, where the policy drops the task silently. NORM_PRIORITY + 5 is 10,
            // Thread.MAX_PRIORITY; anything higher would make setPriority throw.
            urgentPool = new NamedThreadPool("UrgentThreadPool", 0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    newThreadFactory("urgent", Thread.NORM_PRIORITY + 5), new ThreadPoolExecutor.DiscardOldestPolicy());
        }

        return urgentPool;
    }

    /**
     * 适合耗时任务
     */
    public static <Params, Progress, Result> void executeTaskLong(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // While paused the task is dropped silently. An AsyncTask runs only once; executing it
        // again throws IllegalStateException, which is not caught here.
        if (!enabled) {
            return;
        }

        try {
            // Before Honeycomb, AsyncTask's own executor is used and the pool is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(ThreadPools.getLongPool(), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException e) {
            Logger.d(TAG, "async long time task pool full");
        }
    }

    public static <Params, Progress, Result> void executeTaskShort(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        if (!enabled) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(ThreadPools.getShortPool(), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException e) {
            Logger.d(TAG, "async short time task pool full");
        }
    }

    /**
     * 实时执行线程
     */
    public static <Params, Progress, Result> void executeTaskUrgent(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        if (!enabled) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(ThreadPools.getUrgentPool(), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException e) {
            Logger.d(TAG, "async urgent task pool full");
        }
    }

    /**
     * Returns null when paused or when submission throws, so callers must check for null.
     */
    public static Future<?> submitShort(Runnable task) {
        if (!enabled) {
            return null;
        }

        try {
            return getShortPool().submit(task);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    public static Future<?> submitLong(Runnable task) {
        if (!enabled) {
            return null;
        }

        try {
            return getLongPool().submit(task);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    public static Future<?> submitUrgent(Runnable task) {
        if (!enabled) {
            return null;
        }

        try {
            return getUrgentPool().submit(task);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    /**
     * Exceptions from submission are caught and not rethrown; a paused call does nothing.
     */
    public static void executeShort(Runnable task) {
        if (!enabled) {
            return;
        }

        try {
            getShortPool().execute(task);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    public static void executeLong(Runnable task) {
        if (!enabled) {
            return;
        }

        try {
            getLongPool().execute(task);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    public static void executeUrgent(Runnable task) {
        if (!enabled) {
            return;
        }

        try {
            getUrgentPool().execute(task);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * All scheduled jobs share one thread, so a slow job delays the others.
     */
    public static void scheduleDelayed(ScheduledRunnable run, long delayMills) {
        if (!enabled) {
            return;
        }

        getScheduledPool().postDelayed(run, delayMills);
    }

    public static void schedule(ScheduledRunnable run) {
        getScheduledPool().removeCallbacks(run);
    }

    @Deprecated
    public static void shutdownAll() {
        // Fields are cleared before shutting down, so a concurrent getter builds a fresh pool
        // instead of returning one being shut down.
        NamedThreadPool shortExecutor = shortPool;
        shortPool = null;
        NamedThreadPool longExecutor = longPool;
        longPool = null;
        NamedThreadPool urgentExecutor = urgentPool;
        urgentPool = null;
        LooperHandler scheduledThread = scheduledPool;
        scheduledPool = null;

        // Each pool gets a grace period, 1 s for short and long and 200 ms for urgent, then
        // shutdownNow interrupts running tasks. The call can block about 2.2 s in total. An
        // exception while waiting, such as InterruptedException, goes straight to shutdownNow.
        if (shortExecutor != null) {
            try {
                shortExecutor.shutdown();
                if (!shortExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    shortExecutor.shutdownNow();
                }
            } catch (Exception e) {
                shortExecutor.shutdownNow();
            }
        }
        if (longExecutor != null) {
            try {
                longExecutor.shutdown();
                if (!longExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    longExecutor.shutdownNow();
                }
            } catch (Exception e) {
                longExecutor.shutdownNow();
            }
        }
        if (urgentExecutor != null) {
            try {
                urgentExecutor.shutdown();
                if (!urgentExecutor.awaitTermination(200, TimeUnit.MILLISECONDS)) {
                    urgentExecutor.shutdownNow();
                }
            } catch (Exception e) {
                urgentExecutor.shutdownNow();
            }
        }
        if (scheduledThread != null) {
            try {
                scheduledThread.quit();
            } catch (Exception e) {
            }
        }
    }

    public static void execute(Runnable task) {
        executeShort(task);
    }

    public static void executeDefault(Runnable task) {
        executeShort(task);
    }

    public static void runAsync(Runnable task) {
        executeLong(task);
    }

    public static void cancel(ScheduledRunnable run) {
        getScheduledPool().removeCallbacks(run);
    }

    public static <Params, Progress, Result> void executeOnShortPool(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        executeTaskShort(task, params);
    }

    public static <Params, Progress, Result> void executeOnLongPool(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        executeTaskLong(task, params);
    }
}
