/*
 * Carries the unparsed payload of the verify-code and switch commands.
 */
package com.kwai.sogame.subbus.webview.event;

public class FreeFlowStringEvent {
    public String payload;

    public FreeFlowStringEvent(String payload) {
        this.payload = payload;
    }
}
