/*
 * Declares an event type with no fields; only its class carries meaning.
 */
package com.kwai.sogame.combus.event;

public class SilentEvent {
    public SilentEvent() {
    }
}
