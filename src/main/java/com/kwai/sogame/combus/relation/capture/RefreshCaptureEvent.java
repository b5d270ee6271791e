/*
 * An empty marker event, posted when the recapture button is pressed.
 */
package com.kwai.sogame.combus.relation.capture;

public class RefreshCaptureEvent {
}
