/*
 * Immutable wrapper carrying one int value fixed at construction.
 */
package com.kwai.sogame.holder;

public class IntHolder {
    private int value;


    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
