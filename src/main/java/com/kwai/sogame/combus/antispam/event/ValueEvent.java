/*
 * Holds one string value in a public, mutable field for event delivery.
 */
package com.kwai.sogame.combus.antispam.event;

public class ValueEvent {

    public String value;

    public ValueEvent(String value) {
        this.value = value;
    }
}
