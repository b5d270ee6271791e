/*
 * On either hook, passes the x and y fixed at construction to movingSprite.d and 1.0f, 1.0f to
 * movingSprite.f, so each instance always targets one point.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.a.c;
import org.wysaid.c.a.h;

class SpriteMoveAction extends h {

    final GameFaceDance dance;
    final float x;
    final float y;

    SpriteMoveAction(GameFaceDance gameFaceDance, float x, float y) {
        this.dance = gameFaceDance;
        this.x = x;
        this.y = y;
    }

    @Override
    public void b(c action) {
        this.dance.movingSprite.d(this.x, this.y);
        this.dance.movingSprite.f(1.0f, 1.0f);
    }

    @Override
    public void a(c action) {
        this.dance.movingSprite.d(this.x, this.y);
        this.dance.movingSprite.f(1.0f, 1.0f);
    }
}
