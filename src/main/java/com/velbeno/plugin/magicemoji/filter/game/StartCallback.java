/*
 * Calls startGame() on the dance when invoked, ignoring its arguments; it mirrors
 * GameFaceDanceStarter in callback form.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;

class StartCallback implements b_2 {

    final GameFaceDance dance;

    StartCallback(GameFaceDance gameFaceDance) {
        this.dance = gameFaceDance;
    }

    @Override
    public void a(f sprite, long delay) {
        this.dance.startGame();
    }
}
