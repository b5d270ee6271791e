/*
 * Adds no behaviour of its own; the constructor only passes the bridge manager up to the parent
 * client.
 */
package com.kwai.sogame.combus.webview;

import app.core.JsBridgeManager;
import app.core.JsBridgeWebViewClient;

/**
 * WebViewClient支持JsBridge
 */
public class BridgeWebViewClient extends JsBridgeWebViewClient {

    public BridgeWebViewClient(JsBridgeManager jsBridgeManager) {
        super(jsBridgeManager);
    }

}
