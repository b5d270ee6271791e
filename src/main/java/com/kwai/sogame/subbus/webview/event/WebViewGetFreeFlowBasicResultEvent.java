/*
 * Wraps one raw JSON string, left unparsed, in a public field.
 */
package com.kwai.sogame.subbus.webview.event;

public class WebViewGetFreeFlowBasicResultEvent {

    public String json;

    public WebViewGetFreeFlowBasicResultEvent(String json) {
        this.json = json;
    }
}
