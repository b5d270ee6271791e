/*
 * Declares a single mapping from one Vector2 point to another.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import app.core.Vector2;

public interface TextureTransform {
    Vector2 transform(Vector2 point);
}
