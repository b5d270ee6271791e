/*
 * Lazily creates one shared thread pool for audio tasks on first request and returns it on every
 * later call; threads are created on demand and end after five idle seconds.
 */
package com.kwai.chat.components.myaudio;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AudioThreadPoolManager {

    private static final int KEEP_ALIVE_TIME = 5;

    private static ThreadPoolExecutor sAudioThreadPoolExecutor;
    private static boolean sHasInited = false;


    public static ThreadPoolExecutor getAudioThreadPoolExecutor() {
        init();
        return sAudioThreadPoolExecutor;
    }

    /**
     * Synchronized so that concurrent first calls build a single executor.
     */
    private static synchronized void init() {
        if (!sHasInited) {
            // Zero core threads plus a SynchronousQueue, which stores no tasks, means each task
            // runs on an idle thread or a new one.
            sAudioThreadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), getThreadFactory());
            sAudioThreadPoolExecutor.allowCoreThreadTimeOut(true);
            sHasInited = true;
        }
    }

    private static ThreadFactory getThreadFactory() {
        return new ThreadFactory() {
            int count = 0;
            public Thread newThread(Runnable r) {
                count++;
                Thread thread = new Thread(r, String.format("tp_myaudio-%d", count));
                thread.setDaemon(false);
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
    }
}
