/*
 * Wraps one name string in a public field set by the constructor.
 */
package com.kwai.sogame.combus.event;

public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
