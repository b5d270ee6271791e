/*
 * Action built by ShowSequenceCallback; both hooks pass 1.0f to promptSprite.d on the dance
 * reached through that callback.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.a.c;
import org.wysaid.c.a.h;

class ShowTipAction extends h {

    final ShowSequenceCallback sequence;

    ShowTipAction(ShowSequenceCallback showSequenceCallback) {
        this.sequence = showSequenceCallback;
    }

    @Override
    public void b(c action) {
        this.sequence.dance.promptSprite.d(1.0f);
    }

    @Override
    public void a(c action) {
        this.sequence.dance.promptSprite.d(1.0f);
    }
}
