/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.velbeno.plugin.magicemoji.widget;

public interface FaceEffectListener {
}
