/*
 * Each call builds a fresh effect on the held texture and adds a new f, rotated at random, to
 * spriteLayer with 10, the same spot every time.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;
import org.wysaid.f.e;
import org.wysaid.g.d;

class SpawnSpriteCallback implements b_2 {

    final d frame;
    final GameFaceDance dance;

    SpawnSpriteCallback(GameFaceDance gameFaceDance, d frame) {
        this.dance = gameFaceDance;
        this.frame = frame;
    }

    @Override
    public void a(f sprite, long delay) {
        // The texture is a 5x3 sheet of 15 frames.
        e effect = e.a(this.frame, null, this.dance.renderContext.a, this.dance.renderContext.b, false);
        effect.a(5, 3, 15);
        effect.a(0);
        f newsp = new f(effect, 420.0f, 420.0f);
        // Splits the texture into one cell; values 1000 and 600 would give 200 by 200.
        newsp.a(this.frame.b / 5.0f, this.frame.c / 3.0f);
        newsp.d(240.0f, 75.0f);
        // nextFloat is in [0, 1), so the value passed to c lies in [0, π).
        newsp.c((float) (this.dance.random.nextFloat() * 3.141592653589793d));
        // Attaches a RemoveSpriteAction bound to this new sprite.
        newsp.a(20.0f, 15).a(new RemoveSpriteAction(this, newsp));
        newsp.g();
        this.dance.spriteLayer.a(newsp, 10);
    }
}
