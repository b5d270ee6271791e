/*
 * Starts an auth-info request for the page. The query's callback parameter names the JavaScript
 * function to answer, and the remaining parameters go to the helper's requestAuthInfo.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class CallbackHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    CallbackHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            String urlCallback = params.get("callback");
            // The callback is removed so that its name is not sent along with the request
            // parameters.
            params.remove("callback");
            activity.setLoadingCancelable(false);
            activity.webViewHelper.requestAuthInfo(params, urlCallback);
        }
    }
}
