/*
 * Queued by setRightProfile. It reads rightProfile when it runs and applies that profile's gender
 * avatar to the right face layer.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class ProfileRefreshTask implements Runnable {

    final GameFaceDanceSogameEdition edition;

    ProfileRefreshTask(GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public void run() {
        edition.applyGenderAvatar(edition.rightFaceLayer, edition.rightProfile);
    }
}
