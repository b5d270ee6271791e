/*
 * Debug hooks: init has an empty body and createDebugInterceptor returns null, which callers must
 * handle.
 */
package com.kwai.sogame.combus.debug;

import android.app.Application;

import okhttp3.Interceptor;

public class DebugHelper {
    public static void init(Application application) {
    }

    public static Interceptor createDebugInterceptor() {
        return null;
    }
}
