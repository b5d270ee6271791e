/*
 * Web-view client that keeps the host activity in step with page loads. When a page starts, the
 * activity decides whether to hide its navigation bar for the new URL. When a page finishes, a
 * non-empty page title is copied into the title view.
 */
package com.kwai.sogame.combus.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.kwai.sogame.combus.webview.jsbridge.JsBridge;

class PageLoadClient extends SogameWebViewBaseClient {
    final SogameWebViewActivity activity;

    PageLoadClient(SogameWebViewActivity activity, JsBridge jsBridge) {
        super(jsBridge);
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.checkHideNavigationBar(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // An empty or null title leaves the previous title text in place.
        if (!TextUtils.isEmpty(view.getTitle())) {
            activity.titleView.setText(view.getTitle());
        }
        super.onPageFinished(view, url);
    }
}
