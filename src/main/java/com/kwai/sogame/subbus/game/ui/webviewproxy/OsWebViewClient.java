/*
 * Page-event client for OsWebView. It keeps the SogameWebViewBaseClient behaviour and then reports
 * load errors and load completion to the view's progressListener.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.webkit.WebView;

import com.kwai.sogame.combus.webview.SogameWebViewBaseClient;
import com.kwai.sogame.combus.webview.jsbridge.JsBridge;

class OsWebViewClient extends SogameWebViewBaseClient {

    final OsWebView webView;

    OsWebViewClient(OsWebView webView, JsBridge webViewHelper) {
        super(webViewHelper);
        this.webView = webView;
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Base handling runs first, and then the error code is passed to the listener unchanged.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webView.progressListener != null) {
            webView.progressListener.onPageError(errorCode);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.progressListener != null) {
            webView.progressListener.onPageFinished();
        }
    }
}
