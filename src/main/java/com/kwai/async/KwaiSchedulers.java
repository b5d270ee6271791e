/*
 * Shared RxJava schedulers, built once on class load: the Android main thread, two separate
 * four-thread pools for API calls and uploads, and the cached pool for background work.
 */
package com.kwai.async;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class KwaiSchedulers {
    public static final Scheduler MAIN = AndroidSchedulers.mainThread();

    public static final Scheduler NETWORKING = Schedulers.from(Async.newFixedThreadPoolExecutor("retrofit-api-thread", 4));

    public static final Scheduler ASYNC = Schedulers.from(Async.getCacheThreadPoolExecutor());

    public static final Scheduler UPLOAD = Schedulers.from(Async.newFixedThreadPoolExecutor("retrofit-upload-thread", 4));
}
