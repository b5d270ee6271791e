/*
 * Holds one text value, set at construction and replaceable through the setter; the getter returns
 * the last value stored.
 */
package com.kwai.sogame.combus.event.sticky;

public class StickyMessage {
    private String message;

    public StickyMessage(String message) {
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
