package com.kwai.camerasdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waiting and cross-thread calls that keep going when the waiting thread is interrupted; the
 * interrupt flag is restored afterwards.
 */
public class ThreadUtils {
    private ThreadUtils() {
    }

    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * @return false when the timeout passed before the latch reached zero.
     */
    public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
        final long deadline = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        boolean result = false;
        long remaining = timeoutMs;
        do {
            try {
                result = latch.await(remaining, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                remaining = deadline - System.currentTimeMillis();
            }
        } while (remaining > 0);
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /**
     * Runs the task on the handler's thread ahead of its queued messages and waits for it. On the
     * handler's own thread it runs at once.
     */
    public static void invokeAtFrontUninterruptibly(Handler handler, final Runnable runnable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        final RuntimeException[] error = new RuntimeException[1];
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    error[0] = e;
                }
                done.countDown();
            }
        });
        awaitUninterruptibly(done);
        if (error[0] != null) {
            throw error[0];
        }
    }

    public static String getThreadInfo() {
        Thread t = Thread.currentThread();
        return "@[name=" + t.getName() + ", id=" + t.getId() + ", main=" + (Looper.myLooper() == Looper.getMainLooper()) + "]";
    }
}
