/*
 * Action holding one effect; both of its hooks, a and b, pass 0 to effect.a, so whichever fires
 * gives the same result.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.a.c;
import org.wysaid.c.a.h;
import org.wysaid.f.e;

class ResetEffectAction extends h {

    final GameFaceDance dance;
    final e effect;

    ResetEffectAction(GameFaceDance gameFaceDance, e effect) {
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
