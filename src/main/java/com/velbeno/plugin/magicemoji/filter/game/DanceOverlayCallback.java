/*
 * When invoked, calls d() on the dance's overlaySprite, ignoring both the f and the delay it
 * receives.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;

class DanceOverlayCallback implements b_2 {

    final GameFaceDance dance;

    DanceOverlayCallback(GameFaceDance gameFaceDance) {
        this.dance = gameFaceDance;
    }

    @Override
    public void a(f sprite, long delay) {
        this.dance.overlaySprite.d();
    }
}
