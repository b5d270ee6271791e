/*
 * Gives JavaScript one native method it can call to report that a JavaScript call failed.
 */
package app.core;

import android.webkit.JavascriptInterface;

import com.kwai.chat.components.mylogger.Logger;

/**
 * js调用java的对象 在webview内部做了注入
 */

public class JsCallObject {

    @JavascriptInterface
    public String error() {
        Logger.e("JSCallObject", "call js function error");
        return null;
    }
}
