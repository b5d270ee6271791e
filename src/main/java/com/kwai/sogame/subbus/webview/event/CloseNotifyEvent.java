/*
 * Marker event with no fields, posted when the server calls onCloseNotify; subscribers react to
 * its type alone.
 */
package com.kwai.sogame.subbus.webview.event;

public class CloseNotifyEvent {
    public CloseNotifyEvent() {
        super();
    }
}
