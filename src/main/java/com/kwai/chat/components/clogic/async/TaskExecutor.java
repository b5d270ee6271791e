package com.kwai.chat.components.clogic.async;

/**
 * Runs a job off the main thread on the pools of {@link ThreadPools}.
 */
public class TaskExecutor extends ThreadPools {

    public static void executeAsync(Runnable task) {
        executeShort(task);
    }

    public static void executeInBackground(Runnable task) {
        executeLong(task);
    }
}
