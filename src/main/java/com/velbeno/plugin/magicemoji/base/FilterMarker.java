package com.velbeno.plugin.magicemoji.base;

/**
 * Marks a class as support code of the effect filters.
 */
public interface FilterMarker {
}
