/*
 * Supplies an int value on demand through its single getValue method.
 */
package com.velbeno.gifshow.magicemoji;

public interface ValueProvider {

    int getValue();
}
