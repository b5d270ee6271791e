/*
 * A field-less event whose type alone is the signal.
 */
package com.kwai.sogame.combus.event;

public class SyncEvent {
    public SyncEvent() {
    }
}
