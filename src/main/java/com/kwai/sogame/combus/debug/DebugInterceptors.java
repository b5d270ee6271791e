/*
 * createInterceptor always returns null, so callers receive no interceptor.
 */
package com.kwai.sogame.combus.debug;

import okhttp3.Interceptor;

public class DebugInterceptors {

    public static Interceptor createInterceptor() {
        return null;
    }
}
