/*
 * Hands out RxJava schedulers for the app's thread pools and the main thread. Each pool method
 * wraps its ThreadPools executor in a new Scheduler on every call. io() shares the long pool,
 * while computation() uses RxJava's own scheduler, not an app pool.
 */
package com.kwai.sogame.combus.lifecycle;

import com.kwai.chat.components.clogic.async.ThreadPools;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

    /** Blocking work (network, disk): the long pool. */
    public static Scheduler io() {
        return longPool();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }
}
