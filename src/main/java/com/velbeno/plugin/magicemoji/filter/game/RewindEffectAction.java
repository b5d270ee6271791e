/*
 * Action holding one effect; its a and b hooks each pass 0 to effect.a, giving identical results.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.a.c;
import org.wysaid.c.a.h;
import org.wysaid.f.e;

class RewindEffectAction extends h {

    final e effect;
    final GameFaceDance dance;

    RewindEffectAction(GameFaceDance gameFaceDance, e effect) {
        this.dance = gameFaceDance;
        this.effect = effect;
    }

    @Override
    public void b(c action) {
        this.effect.a(0);
    }

    @Override
    public void a(c action) {
        this.effect.a(0);
    }
}
