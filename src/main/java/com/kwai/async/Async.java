package com.kwai.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared thread pools: one growing cached pool for short tasks and named fixed pools on demand.
 */
public final class Async {
    private static volatile ThreadPoolExecutor sCachedPool;

    private Async() {
    }

    public static ThreadPoolExecutor getCacheThreadPoolExecutor() {
        if (sCachedPool == null) {
            synchronized (Async.class) {
                if (sCachedPool == null) {
                    sCachedPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new NamedFactory("async-cached"));
                }
            }
        }
        return sCachedPool;
    }

    public static ThreadPoolExecutor newFixedThreadPoolExecutor(String name, int threads) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedFactory(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Future<?> submit(Runnable runnable) {
        return getCacheThreadPoolExecutor().submit(runnable);
    }

    public static void execute(Runnable runnable) {
        getCacheThreadPoolExecutor().execute(runnable);
    }

    public static ExecutorService executor() {
        return getCacheThreadPoolExecutor();
    }

    private static final class NamedFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
