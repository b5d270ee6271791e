/*
 * No-op debug hooks: init does nothing, and getOkHttpInterceptor always returns null, so callers
 * must not assume an interceptor exists.
 */
package com.kwai.sogame.combus.debug;

import android.app.Application;

import okhttp3.Interceptor;

public class MyStetho {

    public static void init(Application context) {
    }

    public static Interceptor getOkHttpInterceptor() {
        return null;
    }

}
