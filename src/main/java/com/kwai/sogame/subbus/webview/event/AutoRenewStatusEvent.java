/*
 * Posted by the client when the server reports whether auto-renew is enabled; it carries only that
 * flag.
 */
package com.kwai.sogame.subbus.webview.event;

public class AutoRenewStatusEvent {
    public boolean autoRenewEnabled;

    public AutoRenewStatusEvent(boolean autoRenewEnabled) {
        this.autoRenewEnabled = autoRenewEnabled;
    }
}
