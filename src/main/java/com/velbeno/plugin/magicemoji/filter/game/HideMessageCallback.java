/*
 * Calls d() on the dance's messageSprite, reached through the ShowSequenceCallback that created
 * it, then sets that field to null.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.b.e.b_2;
import org.wysaid.c.b.f;

class HideMessageCallback implements b_2 {

    final ShowSequenceCallback sequence;

    HideMessageCallback(ShowSequenceCallback showSequenceCallback) {
        this.sequence = showSequenceCallback;
    }

    @Override
    public void a(f sprite, long delay) {
        this.sequence.dance.messageSprite.d();
        // messageSprite must be non-null when this runs, since d() is called on it first.
        this.sequence.dance.messageSprite = null;
    }
}
