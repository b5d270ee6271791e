/*
 * Opens an adjustable web view from the query parameters, passing along the URL currently shown in
 * the host web view and true as the final flag.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class WebShareHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    WebShareHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            activity.webViewHelper.openAdjustableWebView(activity, params, activity.webView.getUrl(), true);
        }
    }
}
