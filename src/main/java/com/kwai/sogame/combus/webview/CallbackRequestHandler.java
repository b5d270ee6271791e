/*
 * Answers a page's request for the current user's basic info. It calls the JavaScript function
 * named in the callback parameter through the activity's bridge, with that info as a JSON
 * argument.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.JsCallBuilder;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

import org.json.JSONObject;

class CallbackRequestHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    CallbackRequestHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            String callback = params.get("callback");
            JsCallBuilder builder = new JsCallBuilder()
                    .setMethodName(callback)
                    .addParam(activity.webViewHelper.generateMyBasicInfoJson(), JSONObject.class);
            // The value returned by the JavaScript call goes to a CallbackRequestListener, which
            // does nothing with it.
            activity.jsBridge.callJsFunctionWithResult(builder.build(), new CallbackRequestListener(this));
        }
    }
}
