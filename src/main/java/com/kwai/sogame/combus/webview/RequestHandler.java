/*
 * Answers a page's request for device information by calling the page's named JavaScript callback
 * with a device JSON object.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.JsCallBuilder;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.combus.oauth.OauthJsonHelper;

import java.util.Map;

import org.json.JSONObject;

class RequestHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    RequestHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        Map<String, String> map = UrlUtils.parseQuery(action);
        if (map != null) {
            String callback = map.get("callback");
            JsCallBuilder builder = new JsCallBuilder();
            // The callback query value becomes the JS function name, and the device JSON is its
            // single argument. The value the call returns goes to NoOpCallback and is dropped.
            String jsCall = builder.setMethodName(callback).addParam(OauthJsonHelper.getInstance().buildDeviceJson(), JSONObject.class).build();
            activity.jsBridge.callJsFunctionWithResult(jsCall, new NoOpCallback(this));
        }
    }

}
