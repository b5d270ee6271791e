/*
 * When invoked, calls d() on the dance's tipSprite and, unlike HideMessageCallback, leaves the
 * field set.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;

class HideTipCallback implements b_2 {

    final GameFaceDance dance;

    HideTipCallback(GameFaceDance gameFaceDance) {
        this.dance = gameFaceDance;
    }

    @Override
    public void a(f sprite, long delay) {
        this.dance.tipSprite.d();
    }
}
