/*
 * Supplies an int array on demand through its single getArray method.
 */
package com.velbeno.gifshow.magicemoji;

public interface IntArrayProvider {

    int[] getArray();
}
