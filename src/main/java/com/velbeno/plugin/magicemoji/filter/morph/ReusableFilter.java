/*
 * Declares a single no-argument forceDestroy operation for implementers.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

public interface ReusableFilter {
    void forceDestroy();
}
