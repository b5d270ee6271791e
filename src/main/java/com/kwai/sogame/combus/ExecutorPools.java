/*
 * Lazily creates four shared SerialExecutor instances, one for each pairing of a worker count of 1
 * or 3 with ThreadPools' short or long pool, and hands the same instance to every caller. Creation
 * and shutdown share the class lock, so shutdownExecutors cannot interleave with a creation.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.async.SerialExecutor;
import com.kwai.chat.components.clogic.async.ThreadPools;

/**
 * Executor共享池
 *
 */
public class ExecutorPools {

    /**
     * Volatile so the unlocked null check in each getter sees a fully built executor; each stays
     * null until first requested.
     */
    private static volatile SerialExecutor primaryExecutor;
    private static volatile SerialExecutor secondaryExecutor;
    private static volatile SerialExecutor tertiaryExecutor;
    private static volatile SerialExecutor quaternaryExecutor;

    /**
     * Worker: 1
     * Pool: shortPool
     */
    public static SerialExecutor getPrimaryExecutor() {
        // Double-checked: the fast path skips the lock once built, and the second check stops two
        // racing callers from each creating one.
        if (primaryExecutor == null) {
            synchronized (ExecutorPools.class) {
                if (primaryExecutor == null) {
                    primaryExecutor = new SerialExecutor(1, ThreadPools.getShortPool());
                }
            }
        }

        return primaryExecutor;
    }

    /**
     * Worker: 1
     * Pool: longPool
     */
    public static SerialExecutor getSecondaryExecutor() {
        if (secondaryExecutor == null) {
            synchronized (ExecutorPools.class) {
                if (secondaryExecutor == null) {
                    secondaryExecutor = new SerialExecutor(1, ThreadPools.getLongPool());
                }
            }
        }

        return secondaryExecutor;
    }

    /**
     * Worker: 3
     * Pool: shortPool
     */
    public static SerialExecutor getTertiaryExecutor() {
        if (tertiaryExecutor == null) {
            synchronized (ExecutorPools.class) {
                if (tertiaryExecutor == null) {
                    tertiaryExecutor = new SerialExecutor(3, ThreadPools.getShortPool());
                }
            }
        }

        return tertiaryExecutor;
    }

    /**
     * Worker: 3
     * Pool: longPool
     */
    public static SerialExecutor getQuaternaryExecutor() {
        if (quaternaryExecutor == null) {
            synchronized (ExecutorPools.class) {
                if (quaternaryExecutor == null) {
                    quaternaryExecutor = new SerialExecutor(3, ThreadPools.getLongPool());
                }
            }
        }

        return quaternaryExecutor;
    }

    /**
     * Shuts down only executors already created and leaves the fields set, so later getters return
     * those same shut-down instances rather than building new ones.
     */
    public static void shutdownExecutors() {
        synchronized (ExecutorPools.class) {
            if (primaryExecutor != null) {
                primaryExecutor.shutdown();
            }

            if (secondaryExecutor != null) {
                secondaryExecutor.shutdown();
            }

            if (tertiaryExecutor != null) {
                tertiaryExecutor.shutdown();
            }

            if (quaternaryExecutor != null) {
                quaternaryExecutor.shutdown();
            }
        }
    }
}
