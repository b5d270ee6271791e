package com.kwai.sogame.combus.lifecycle;

import com.kwai.chat.components.clogic.async.ThreadPools;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Each pool method wraps the matching ThreadPools executor; mainThread takes no pool.
 */
public class RxSchedulers {

    public static Scheduler shortPool() {
        return Schedulers.from( ThreadPools.getShortPool() );
    }

    public static Scheduler longPool() {
        return Schedulers.from( ThreadPools.getLongPool() );
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler urgentPool() {
        return Schedulers.from( ThreadPools.getUrgentPool() );
    }

    // the other names its callers use: blocking work (network, disk) goes to the long pool, short
    // tasks to the short pool, calculations to RxJava's computation scheduler

    public static Scheduler io() {
        return longPool();
    }

    public static Scheduler ioScheduler() {
        return longPool();
    }

    public static Scheduler ioThread() {
        return longPool();
    }

    public static Scheduler background() {
        return shortPool();
    }

    public static Scheduler mainScheduler() {
        return mainThread();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler computationScheduler() {
        return Schedulers.computation();
    }
}
