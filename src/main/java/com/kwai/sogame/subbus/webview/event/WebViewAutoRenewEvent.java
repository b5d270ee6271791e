/*
 * Value object carrying one boolean auto-renew flag, set at construction.
 */
package com.kwai.sogame.subbus.webview.event;

/**
 * 拿到WebView提供的免密信息
 */

public class WebViewAutoRenewEvent {

    public boolean autoRenewEnabled;

    public WebViewAutoRenewEvent(boolean autoRenewEnabled) {
        this.autoRenewEnabled = autoRenewEnabled;
    }
}
