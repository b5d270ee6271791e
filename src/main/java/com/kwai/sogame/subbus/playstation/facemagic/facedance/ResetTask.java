/*
 * Queued by reset so that resetState runs inside the next onDraw, before the scene draws.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class ResetTask implements Runnable {

    final GameFaceDanceSogameEdition edition;

    ResetTask(GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public void run() {
        edition.resetState();
    }
}
