package com.kwai.middleware.azeroth.executor;

import java.util.concurrent.Future;

/**
 * Runs the middleware's one-off jobs (uploads and the like) on the shared cached pool.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static Future<?> submit(Runnable runnable) {
        return com.kwai.async.Async.submit(runnable);
    }
}
