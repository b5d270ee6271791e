/*
 * Keeps the hosting activity's title bar in step with page loads: each load start hands the new
 * URL to the activity, and each finish shows the page's title.
 */
package com.kwai.sogame.combus.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

class ActivityWebViewClient extends SogameWebViewClient {
    final SogameWebViewActivity activity;

     ActivityWebViewClient(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity. updateTitleBar(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // An empty or missing title leaves the previous title text in place.
        if (!TextUtils.isEmpty(view.getTitle())) {
            activity.titleView.setText(view.getTitle());
        }
        super.onPageFinished(view, url);
    }

}
