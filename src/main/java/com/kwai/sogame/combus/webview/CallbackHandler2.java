/*
 * Stores the page's callback name on the activity, then asks the IPC client to check the
 * auto-renew status.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

class CallbackHandler2 implements JsActionHandler {

    final SogameWebViewActivity activity;

    CallbackHandler2(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        Map<String, String> map = UrlUtils.parseQuery(action);
        if (map != null) {
            // The name is set before the status check starts, so it is already in place when the
            // check is running. A missing callback key stores null.
            activity.basicInfoCallback = map.get("callback");
            WebViewIpcClient.getInstance().checkAutoRenewStatus();
        }
    }

}
