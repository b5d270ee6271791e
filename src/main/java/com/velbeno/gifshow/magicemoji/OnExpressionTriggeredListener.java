package com.velbeno.gifshow.magicemoji;

/**
 * Handed to the effects that wait for a face expression; no code of this program calls it yet.
 */
public interface OnExpressionTriggeredListener {
}
