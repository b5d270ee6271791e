/*
 * Reports whether the implementing object is currently checked.
 */
package com.velbeno.gifshow.magicemoji;

public interface Checkable {

    boolean isChecked();
}
