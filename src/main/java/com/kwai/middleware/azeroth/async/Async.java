package com.kwai.middleware.azeroth.async;

import java.util.concurrent.Future;

/**
 * The middleware's background work, run on the shared cached pool.
 */
public final class Async {
    private Async() {
    }

    public static Future<?> submit(Runnable runnable) {
        return com.kwai.async.Async.submit(runnable);
    }

    public static void execute(Runnable runnable) {
        com.kwai.async.Async.execute(runnable);
    }
}
