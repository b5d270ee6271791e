/*
 * Web-view client that only passes the bridge to the superclass constructor and adds no behaviour
 * of its own.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.kwai.sogame.combus.webview.jsbridge.JsBridgeWebViewClient;

public class SogameWebViewBaseClient extends JsBridgeWebViewClient {


    public SogameWebViewBaseClient(JsBridge jsBridge) {
        super(jsBridge);
    }
}
