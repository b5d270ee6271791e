/*
 * Loads the ks-share native library and declares getClock, a static method implemented natively.
 */
package com.kwai.opensdk.share;

import android.content.Context;

public class ShareHandler {

    public static void init() {
        System.loadLibrary("ks-share");
    }
    // 由 ks-share 原生库实现
    public native static String getClock(Context context, byte[] playInfo);
}
