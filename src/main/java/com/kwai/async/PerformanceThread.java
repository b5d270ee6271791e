/*
 * Keeps one lazily created background HandlerThread, plus a Handler bound to its looper. Both
 * public getters lock the class, create and start the thread on first use, and then return the
 * shared object. quit and quitSafely throw, so no caller can stop the looper through them.
 */
package com.kwai.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Thread for performance related tasks.
 */
public final class PerformanceThread extends HandlerThread {
    private static PerformanceThread sInstance;
    private static Handler sHandler;

    private PerformanceThread() {
        super("kwai.perf", Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Callers must hold the class lock. start must come before getLooper, which returns null for a
     * thread that is not alive.
     */
    private static void ensureThreadLocked() {
        if (sInstance == null) {
            sInstance = new PerformanceThread();
            sInstance.start();
            sHandler = new Handler(sInstance.getLooper());
        }
    }

    public static PerformanceThread get() {
        synchronized (PerformanceThread.class) {
            ensureThreadLocked();
            return sInstance;
        }
    }

    public static Handler getHandler() {
        synchronized (PerformanceThread.class) {
            ensureThreadLocked();
            return sHandler;
        }
    }

    /**
     * Throwing here keeps the shared looper running for every other user.
     */
    @Override
    public boolean quit() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean quitSafely() {
        throw new UnsupportedOperationException();
    }

}
