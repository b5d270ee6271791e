/*
 * Same shape as WebViewGetFreeFlowBasicResultEvent: one unparsed JSON string field.
 */
package com.kwai.sogame.subbus.webview.event;

public class WebViewGetFreeFlowStatusEvent {

    public String json;

    public WebViewGetFreeFlowStatusEvent(String json) {
        this.json = json;
    }
}
