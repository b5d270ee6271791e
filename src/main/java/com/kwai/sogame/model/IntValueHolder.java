/*
 * Holds one int, set at construction and readable only through getValue.
 */
package com.kwai.sogame.model;

public class IntValueHolder {
    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
