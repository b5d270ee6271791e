package com.kwai.sogame.combus;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.MyWorkQueue;

/**
 * 模块线程
 */
public class AppWorkQueueManager {
    private static volatile MyWorkQueue sSingleShortTimeInstance;
    private static volatile MyWorkQueue sSingleLongTimeInstance;
    private static volatile MyWorkQueue sLimitedShortTimeInstance;
    private static volatile MyWorkQueue sLimitedLongTimeInstance;

    public static MyWorkQueue getSingleShortTimeInstance() {
        // Double-checked locking. The fields are volatile so other threads never see a partly
        // built queue.
        if (sSingleShortTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sSingleShortTimeInstance == null) {
                    // Single queues pass 1 and limited queues pass 3 to MyWorkQueue. Short and
                    // long variants share the matching AsyncTaskManager executors.
                    sSingleShortTimeInstance = new MyWorkQueue(1, AsyncTaskManager
                            .getShortTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sSingleShortTimeInstance;
    }

    public static MyWorkQueue getSingleLongTimeInstance() {
        if (sSingleLongTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sSingleLongTimeInstance == null) {
                    sSingleLongTimeInstance = new MyWorkQueue(1, AsyncTaskManager
                            .getLongTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sSingleLongTimeInstance;
    }

    public static MyWorkQueue getLimitedShortTimeInstance() {
        if (sLimitedShortTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sLimitedShortTimeInstance == null) {
                    sLimitedShortTimeInstance = new MyWorkQueue(3, AsyncTaskManager
                            .getShortTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sLimitedShortTimeInstance;
    }

    public static MyWorkQueue getLimitedLongTimeInstance() {
        if (sLimitedLongTimeInstance == null) {
            synchronized (AppWorkQueueManager.class) {
                if (sLimitedLongTimeInstance == null) {
                    sLimitedLongTimeInstance = new MyWorkQueue(3, AsyncTaskManager
                            .getLongTimeConsumingThreadPoolExecutor());
                }
            }
        }
        return sLimitedLongTimeInstance;
    }

    /**
     * The fields are not reset. Getters called after destroy return the same destroyed queues
     * instead of creating new ones.
     */
    public static void destroy() {
        synchronized (AppWorkQueueManager.class) {
            if (sSingleShortTimeInstance != null) {
                sSingleShortTimeInstance.destroy();
            }

            if (sSingleLongTimeInstance != null) {
                sSingleLongTimeInstance.destroy();
            }

            if (sLimitedShortTimeInstance != null) {
                sLimitedShortTimeInstance.destroy();
            }

            if (sLimitedLongTimeInstance != null) {
                sLimitedLongTimeInstance.destroy();
            }
        }
    }
}
