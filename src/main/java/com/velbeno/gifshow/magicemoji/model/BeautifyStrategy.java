/*
 * Enumerates the two beautify strategies a caller can choose between.
 */
package com.velbeno.gifshow.magicemoji.model;

public enum BeautifyStrategy {
    ARC_BEAUTIFY,
    VP_BEAUTIFY
}
