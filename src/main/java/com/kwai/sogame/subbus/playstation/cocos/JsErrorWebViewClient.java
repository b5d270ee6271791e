/*
 * Logs WebView load errors under the MyCocosActivity tag, with the description, failing URL and
 * error code. Every other WebView callback keeps its default behaviour.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.chat.components.log.Logger;

class JsErrorWebViewClient extends WebViewClient {

    final MyCocosActivity activity;

    JsErrorWebViewClient(MyCocosActivity myCocosActivity) {
        activity = myCocosActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log("MyCocosActivity", String.format("[Cocos][JSError] %s - %s - ErrorCode: %s", description, failingUrl, errorCode));
    }
}
