/*
 * Exposed to page scripts. Its error method only logs that a JS call failed and returns null.
 */
package com.kwai.sogame.combus.webview.jsbridge;

import android.webkit.JavascriptInterface;

import com.kwai.chat.components.log.Logger;

public class JsCallObject {

    @JavascriptInterface
    public String error() {
        Logger.e("JSCallObject", "call js function error");
        return null;
    }

}
