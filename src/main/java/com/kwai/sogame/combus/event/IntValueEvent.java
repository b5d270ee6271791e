/*
 * Holds one int in a public field; DEFAULT_VALUE is zero.
 */
package com.kwai.sogame.combus.event;

public class IntValueEvent {
    public static final int DEFAULT_VALUE = 0;

    public int value;

    public IntValueEvent(int value) {
        this.value = value;
    }
}
