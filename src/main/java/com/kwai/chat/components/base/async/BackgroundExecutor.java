package com.kwai.chat.components.base.async;

import com.kwai.chat.components.clogic.async.ThreadPools;

/**
 * Runs a job off the main thread on the pools of {@link ThreadPools}.
 */
public class BackgroundExecutor {

    public static void execute(Runnable task) {
        ThreadPools.executeLong(task);
    }

    /** Ends the pools; a later job makes them again. */
    public static void shutdown() {
        ThreadPools.shutdownAll();
    }
}
