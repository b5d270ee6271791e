/*
 * Carries the raw payload of the status, activate and force-activate commands; subscribers do the
 * parsing.
 */
package com.kwai.sogame.subbus.webview.event;

public class FreeFlowStatusEvent {

    public String payload;

    public FreeFlowStatusEvent(String payload) {
        this.payload = payload;
    }
}
