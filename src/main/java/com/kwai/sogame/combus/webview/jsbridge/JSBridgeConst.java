/*
 * Holds the default bridge scheme and the empty-string fallback JSBridgeBiz returns on bad input.
 */
package com.kwai.sogame.combus.webview.jsbridge;

public class JSBridgeConst {
    // 默认协议
    public static final String DEFAULT_SCHEME = "jsbridge";

    public static final String EMPTY_STR = "";
}
