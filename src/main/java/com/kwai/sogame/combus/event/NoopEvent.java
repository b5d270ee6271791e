/*
 * Declares an event type with no fields; its constructor does nothing.
 */
package com.kwai.sogame.combus.event;

public class NoopEvent {
    public NoopEvent() {
    }
}
