package com.kwai.async;

import io.reactivex.a.b.a_2;
import io.reactivex.x;

public class KwaiSchedulers {
    public static final x MAIN = a_2.a();

    /**
     * API calls and uploads each get a separate four-thread pool.
     */
    public static final x NETWORKING = io.reactivex.f.a_2.a(Async.newFixedThreadPoolExecutor("retrofit-api-thread", 4));

    public static final x ASYNC = io.reactivex.f.a_2.a(Async.getCacheThreadPoolExecutor());

    public static final x UPLOAD = io.reactivex.f.a_2.a(Async.newFixedThreadPoolExecutor("retrofit-upload-thread", 4));
}
