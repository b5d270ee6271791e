/*
 * Exposes replay, close and download to page scripts once added to a WebView, forwarding each to
 * an AdxJavaScriptListener; a null listener makes every call a no-op.
 */
package com.valretix.adx.view;

import android.webkit.JavascriptInterface;

import com.valretix.adx.listener.AdxJavaScriptListener;

public class AdxJavaScriptInterface {

    private static final String TAG = "ValretixAds_AdxJavaScriptInterface";

    private AdxJavaScriptListener listener;

    public AdxJavaScriptInterface(AdxJavaScriptListener listener) {
        this.listener = listener;
    }

    /**
     * Scripts call these on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void replay() {
        if (listener != null) {
            listener.onVideoReplay();
        }
    }

    @JavascriptInterface
    public void close() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @JavascriptInterface
    public void download() {
        if (listener != null) {
            listener.onDownloadClick();
        }
    }
}
