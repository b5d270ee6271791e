/*
 * Action bound to one sprite; both hooks, a and b, call d() on that sprite, so it does not matter
 * which one fires.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.a.c;
import org.wysaid.c.a.h;
import org.wysaid.c.b.f;

class ShowSpriteAction extends h {

    final f sprite;
    final GameFaceDance dance;
    ShowSpriteAction(GameFaceDance gameFaceDance, f sprite) {
        this.dance = gameFaceDance;
        this.sprite = sprite;
    }

    @Override
    public void b(c action) {
        this.sprite.d();
    }

    @Override
    public void a(c action) {
        this.sprite.d();
    }
}
