/*
 * Stand-in for the X5 web engine SDK (not served by any registry): the engine is not rebuilt; this
 * runs pages on the platform android.webkit.WebView and forwards its callbacks.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** There is no X5 core here: the platform web view is used, which is ready at once. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
