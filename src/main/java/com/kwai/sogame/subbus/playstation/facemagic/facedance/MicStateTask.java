/*
 * Queued through runOnDraw by setMicStates. It captures both flags when queued, so it applies that
 * call's states, setting the on or off icon on each face layer.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class MicStateTask implements Runnable {

    final GameFaceDanceSogameEdition edition;
    final boolean micLeftOn;
    final boolean micRightOn;

    MicStateTask(GameFaceDanceSogameEdition edition, boolean on1, boolean on2) {
        this.edition = edition;
        this.micLeftOn = on1;
        this.micRightOn = on2;
    }

    @Override
    public void run() {
        edition.applyMicIcon(edition.leftFaceLayer, micLeftOn);
        edition.applyMicIcon(edition.rightFaceLayer, micRightOn);
    }
}
