/*
 * Stand-in for the X5 web engine SDK (not served by any registry): the engine is not rebuilt; this
 * runs pages on the platform android.webkit.WebView and forwards its callbacks.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
