package com.kwai.sogame.combus.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers that the app's Rx chains subscribe and observe on: network and disk work on
 * Rx's I/O pool, results on the main thread.
 */
public class RxHelper {

    public static Scheduler getNetworkScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getIOScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getNewThreadScheduler() {
        return Schedulers.newThread();
    }

    public static Scheduler getMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
