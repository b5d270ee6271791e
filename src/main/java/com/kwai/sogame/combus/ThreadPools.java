/*
 * Lazily creates four BoundedTaskPool wrappers. Each one pairs a first argument of 1 or 3 with
 * either ThreadPoolManager's short pool or its long pool. All four getters and shutdownAll lock on
 * ThreadPools.class, so creation and shutdown never interleave. shutdownAll only shuts down the
 * pools that were already created.
 */
package com.kwai.sogame.combus;

import app.core.BoundedTaskPool;
import app.core.ThreadPoolManager;

public class ThreadPools {

    /**
     * Volatile makes the unlocked null check in each getter safe for double-checked locking.
     */
    private static volatile BoundedTaskPool shortTaskPool;
    private static volatile BoundedTaskPool shortTaskPoolAlt;
    private static volatile BoundedTaskPool longTaskPool;
    private static volatile BoundedTaskPool longTaskPoolAlt;

    public static BoundedTaskPool getShortTaskPool() {
        if (shortTaskPool == null) {
            synchronized (ThreadPools.class) {
                if (shortTaskPool == null) {
                    shortTaskPool = new BoundedTaskPool(1,
                            ThreadPoolManager.getShortPool());
                }
            }
        }
        return shortTaskPool;
    }

    public static BoundedTaskPool getShortTaskPoolAlt() {
        if (shortTaskPoolAlt == null) {
            synchronized (ThreadPools.class) {
                if (shortTaskPoolAlt == null) {
                    // Despite its name, this one wraps the long pool with argument 1; the Alt
                    // pools differ from their partners only in the backing pool.
                    shortTaskPoolAlt = new BoundedTaskPool(1,
                            ThreadPoolManager.getLongPool());
                }
            }
        }
        return shortTaskPoolAlt;
    }

    public static BoundedTaskPool getLongTaskPool() {
        if (longTaskPool == null) {
            synchronized (ThreadPools.class) {
                if (longTaskPool == null) {
                    // Same short backing pool as shortTaskPool, but with argument 3 instead of 1.
                    longTaskPool = new BoundedTaskPool(3,
                            ThreadPoolManager.getShortPool());
                }
            }
        }
        return longTaskPool;
    }

    public static BoundedTaskPool getLongTaskPoolAlt() {
        if (longTaskPoolAlt == null) {
            synchronized (ThreadPools.class) {
                if (longTaskPoolAlt == null) {
                    longTaskPoolAlt = new BoundedTaskPool(3,
                            ThreadPoolManager.getLongPool());
                }
            }
        }
        return longTaskPoolAlt;
    }

    /**
     * The fields are not reset to null, so any getter called after this returns the same shut-down
     * instance rather than creating a new one.
     */
    public static void shutdownAll() {
        synchronized (ThreadPools.class) {
            if (shortTaskPool != null) {
                shortTaskPool.shutdown();
            }
            if (shortTaskPoolAlt != null) {
                shortTaskPoolAlt.shutdown();
            }
            if (longTaskPool != null) {
                longTaskPool.shutdown();
            }
            if (longTaskPoolAlt != null) {
                longTaskPoolAlt.shutdown();
            }
        }
    }
}
