/*
 * A BaseWebView with the same four constructors, plus a helper that registers a JavaScript
 * interface under the name the object reports through getJsObjectName. Callers therefore never
 * pass the name separately, so the object and its page name stay in step.
 */
package com.kwai.sogame.combus.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseWebView;
import com.kwai.sogame.combus.webview.jsinterface.BaseJavascriptInterface;

public class SogameWebView extends BaseWebView {

    public SogameWebView(Context context) {
        super(context);
    }

    public SogameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SogameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SogameWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @SuppressLint({"JavascriptInterface"})
    public void addJsInterface(@NonNull BaseJavascriptInterface object) {
        super.addJavascriptInterface(object, object.getJsObjectName());
    }
}
