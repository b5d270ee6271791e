/*
 * Any object whose state can be reset through a single reset call.
 */
package com.velbeno.gifshow.magicemoji;

public interface Resettable {

    void reset();
}
