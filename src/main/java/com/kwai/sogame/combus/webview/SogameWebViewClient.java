/*
 * Adds no behavior of its own; its constructor forwards the given JSBridgeManager to
 * JSBridgeWebViewClient.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JSBridgeManager;
import com.kwai.sogame.combus.webview.jsbridge.JSBridgeWebViewClient;

/**
 * @desc app 自定义的WebViewClient  是JSBridge
 */
public class SogameWebViewClient extends JSBridgeWebViewClient {
    public SogameWebViewClient(JSBridgeManager jsBridgeManager) {
        super(jsBridgeManager);
    }
}
