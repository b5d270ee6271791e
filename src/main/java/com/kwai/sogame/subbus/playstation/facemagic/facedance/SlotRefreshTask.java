/*
 * Reapplies the gender-based avatar for the left profile onto the edition's left face layer.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class SlotRefreshTask implements Runnable {

    final GameFaceDanceSogameEdition edition;

    SlotRefreshTask(final GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public void run() {
        this.edition.applyGenderAvatar(edition.leftFaceLayer, edition.leftProfile);
    }
}
