/*
 * A single callback that takes no arguments and returns nothing; implementers decide what it does.
 */
package com.velbeno.plugin.magicemoji.widget;

public interface LoopCallback {
    void call();
}
