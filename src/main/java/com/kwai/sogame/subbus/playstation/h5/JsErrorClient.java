/*
 * WebViewClient that logs every error passed to onReceivedError as a warning under the activity's
 * tag, with the description, failing URL and error code, and does nothing else with it.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.kwai.chat.components.log.Logger;

class JsErrorClient extends WebViewClient {

    final H5GameX5WebViewActivity activity;

    JsErrorClient(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String tag = "H5GameX5WebViewActivity";
        Logger.warn(tag, String.format(
                "[Cocos][JSError] %s - %s - ErrorCode: %s", description, failingUrl, errorCode));
    }
}
