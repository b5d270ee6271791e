/*
 * Both callbacks, b and a, pass 1.0f to the edition's bgmPlayer.d, so whichever one is invoked
 * gives the same result.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import org.wysaid.c.a.c;

class VolumeResetListener extends org.wysaid.c.a.i {
    final GameFaceDanceSogameEdition edition;

    VolumeResetListener(GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public void b(c player) {
        edition.bgmPlayer.d(1.0f);
    }

    @Override
    public void a(c player) {
        edition.bgmPlayer.d(1.0f);
    }
}
