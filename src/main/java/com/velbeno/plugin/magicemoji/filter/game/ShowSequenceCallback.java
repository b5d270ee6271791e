/*
 * When invoked, passes d.b(500L) to messageSprite and queues a HideMessageCallback for 500L, which
 * nulls messageSprite. It then passes d.a(1000L) to its own sprite and d.a(500L) chained with a
 * ShowTipAction to promptSprite.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.d;
import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;

class ShowSequenceCallback implements b_2 {

    final f sprite;
    final GameFaceDance dance;

    ShowSequenceCallback(GameFaceDance gameFaceDance, f sprite) {
        this.dance = gameFaceDance;
        this.sprite = sprite;
    }

    @Override
    public void a(f sprite, long delay) {
        this.dance.messageSprite.a(d.b(500L));
        this.dance.scheduler.a(null, new HideMessageCallback(this), 500L);
        this.sprite.a(d.a(1000L));
        this.dance.promptSprite.a(d.a(500L).a(new ShowTipAction(this)));
    }
}
