package com.kwai.sogame.combus.webview.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of the pages that talk to the app through a JsBridge: a link of the bridge's
 * scheme ("jsbridge://action?params") is a call from the page, handed to the handler registered
 * for its action instead of being loaded; every other link loads as usual.
 */
public class JsBridgeWebViewClient extends WebViewClient {

    private final JsBridge jsBridge;

    public JsBridgeWebViewClient(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (jsBridge != null && url != null && url.startsWith(jsBridge.getBridgeName() + "://")) {
            jsBridge.dispatchAction(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
