/*
 * Event wrapping one public String value set by the constructor; a null argument is stored as
 * given.
 */
package com.kwai.sogame.combus.event;

public class StringValueEvent {
    public String value;

    public StringValueEvent(String value) {
        this.value = value;
    }
}
