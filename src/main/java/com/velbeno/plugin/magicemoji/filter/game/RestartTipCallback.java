/*
 * Clears any resultSprite, calling d() on it first, then builds an effect from the restart_tips
 * texture and adds an f built on it to spriteLayer with 20.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;
import org.wysaid.f.e;
import org.wysaid.g.d;

class RestartTipCallback implements b_2 {

    final GameFaceDance dance;

    RestartTipCallback(GameFaceDance gameFaceDance) {
        this.dance = gameFaceDance;
    }

    @Override
    public void a(f sprite, long delay) {
        if (this.dance.resultSprite != null) {
            this.dance.resultSprite.d();
            this.dance.resultSprite = null;
        }
        d frame = this.dance.getTexture("restart_tips");
        e effect = e.a(frame, null, this.dance.renderContext.a, this.dance.renderContext.b, false);
        // The divisor 4 on frame.c at the size call matches the 4 here, just as frame.b / 5 and
        // frame.c / 3 match a(5, 3, 15) in SpawnSpriteCallback.
        effect.a(1, 4, 4);
        effect.a(4.0d, false);
        effect.a(0);
        f newsp = new f(effect, 200.0f, 33.0f);
        newsp.a(frame.b, frame.c / 4.0f);
        newsp.d(240.0f, 360.0f);
        this.dance.spriteLayer.a(newsp, 20);
    }
}
