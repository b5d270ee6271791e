/*
 * Adapts BackgroundExecutor's shared thread pools into RxJava Schedulers and exposes Android's
 * main-thread scheduler, for use with subscribeOn and observeOn.
 */
package com.kwai.sogame.combus.rx;

import com.kwai.chat.components.base.async.BackgroundExecutor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * @return BackgroundExecutor.ioExecutor()线程池
     */
    public static Scheduler io() {
        // Schedulers.from builds a new Scheduler wrapper on each call, but tasks still run on the
        // same shared executor.
        return Schedulers.from(BackgroundExecutor.ioExecutor());
    }

    /**
     * @return BackgroundExecutor.computationExecutor()线程池
     */
    public static Scheduler computation() {
        return Schedulers.from(BackgroundExecutor.computationExecutor());
    }

    /**
     * @return 主线程
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * @return BackgroundExecutor.newThreadExecutor()线程池
     */
    public static Scheduler newThread() {
        return Schedulers.from(BackgroundExecutor.newThreadExecutor());
    }

}
