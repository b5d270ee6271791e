/*
 * Holds one int value in a final field, so it cannot change after construction.
 */
package com.kwai.sogame.subbus.feed.event;

public class ValueEvent {
    public final int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
