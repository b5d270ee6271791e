package com.kwai.sogame.combus.rx;

import com.kwai.chat.components.base.executor.BackgroundExecutor;

import io.reactivex.Scheduler;

/**
 * These schedulers run on the shared BackgroundExecutor pools. FrescoImageWorker and
 * SogameDraweeView also use those pools directly, so Rx work competes with that work for threads.
 */
public class RxSchedulers {

    /**
     * @return BackgroundExecutor.ioExecutor()线程池
     */
    public static Scheduler io() {
        return io.reactivex.f.a_2.a(BackgroundExecutor.ioExecutor());
    }

    /**
     * @return BackgroundExecutor.computationExecutor()线程池
     */
    public static Scheduler computation() {
        return io.reactivex.f.a_2.a(BackgroundExecutor.computationExecutor());
    }

    /**
     * @return 主线程
     */
    public static Scheduler mainThread() {
        return io.reactivex.a.b.a_2.a();
    }

    /**
     * @return BackgroundExecutor.newThreadExecutor()线程池
     */
    public static Scheduler newThread() {
        return io.reactivex.f.a_2.a(BackgroundExecutor.newThreadExecutor());
    }

}
