/*
 * Starts an OAuth token request with the action URL's query parameters and the web view's current
 * URL, after making the loading state non-cancelable.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class PageParamsHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    PageParamsHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        // params is null when the action URL is empty or has no query.
        Map<String, String> params = UrlUtils.parseQuery(action);
        activity.setLoadingCancelable(false);
        activity.webViewHelper.requestOAuthToken(params, activity.webView.getUrl());
    }

}
