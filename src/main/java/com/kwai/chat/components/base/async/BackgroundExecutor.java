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

    private static final java.util.concurrent.Executor SERIAL = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** Runs the jobs one after another on one thread, in the order given. */
    public static void executeSerially(Runnable task) {
        SERIAL.execute(task);
    }

    /** The pool for jobs that wait on files or the network. */
    public static java.util.concurrent.Executor ioExecutor() {
        return ThreadPools.getLongPool();
    }

    /** The pool for short jobs that compute. */
    public static java.util.concurrent.Executor computationExecutor() {
        return ThreadPools.getShortPool();
    }

    /** Runs each job on a thread of its own. */
    public static java.util.concurrent.Executor newThreadExecutor() {
        return new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                new Thread(command, "bg-new-thread").start();
            }
        };
    }
}
