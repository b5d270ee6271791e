package com.kwai.chat.components.clogic.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Another front of {@link ThreadPools}, under the names of the task-kind it takes.
 */
public class AsyncTaskManager extends ThreadPools {

    /** A job for the scheduling thread; the subclass overrides scheduledRun. */
    public static abstract class MyScheduledRunnable extends ThreadPools.ScheduledRunnable {
        @Override
        public void execute2() {
            scheduledRun();
        }

        public abstract void scheduledRun();
    }

    public static void exeShortTimeConsumingTask(Runnable task) {
        executeShort(task);
    }

    public static void exeLongTimeConsumingTask(Runnable task) {
        executeLong(task);
    }

    public static <Params, Progress, Result> void exeLongTimeConsumingTask(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        executeTaskLong(task, params);
    }

    public static <Params, Progress, Result> void exeShortTimeConsumingTask(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        executeTaskShort(task, params);
    }

    public static void exeUrgentTask(Runnable task) {
        executeUrgent(task);
    }

    public static void schedule(ScheduledRunnable run, long delayMillis) {
        scheduleDelayed(run, delayMillis);
    }

    public static void removeScheduleRunnable(ScheduledRunnable run) {
        cancel(run);
    }

    public static ThreadPoolExecutor getShortTimeConsumingThreadPoolExecutor() {
        return getShortPool();
    }

    public static ThreadPoolExecutor getLongTimeConsumingThreadPoolExecutor() {
        return getLongPool();
    }
}
