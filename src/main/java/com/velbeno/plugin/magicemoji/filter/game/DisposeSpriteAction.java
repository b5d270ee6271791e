/*
 * On its b hook, calls d() on the sprite it was built with and then passes that same sprite to the
 * dance's removeSprite.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.a.c;
import org.wysaid.c.a.h;
import org.wysaid.c.b.f;

class DisposeSpriteAction extends h {

    final f sprite;
    final GameFaceDance dance;

    DisposeSpriteAction(GameFaceDance gameFaceDance, f sprite) {
        this.dance = gameFaceDance;
        this.sprite = sprite;
    }

    @Override
    public void b(c action) {
        this.sprite.d();
        this.dance.removeSprite(this.sprite);
    }
}
