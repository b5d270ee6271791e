/*
 * Parses the action URL's query and hands the map straight to the helper's shareFromMap. There is
 * no null check, so a null map reaches the helper unchanged.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class NativeCallHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    NativeCallHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        activity.webViewHelper.shareFromMap(params);
    }
}
