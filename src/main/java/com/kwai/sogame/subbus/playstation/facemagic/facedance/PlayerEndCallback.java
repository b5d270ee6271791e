/*
 * Keeps a node given at construction and, when b is invoked, calls d on that node rather than on
 * the argument.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import org.wysaid.c.a.c;

class PlayerEndCallback extends org.wysaid.c.a.i {
    final GameFaceDanceSogameEdition edition;
    final org.wysaid.c.b.j player;

    PlayerEndCallback(GameFaceDanceSogameEdition edition, org.wysaid.c.b.j player) {
        this.edition = edition;
        this.player = player;
    }

    @Override
    public void b(c player) {
        // The this qualifier is needed because the parameter has the same name as the field.
        this.player.d();
    }
}
