/*
 * Runs the edition's updateTeamAvatars when the task is executed, wherever it is posted.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class EditionInitTask implements Runnable {

    final GameFaceDanceSogameEdition edition;

    EditionInitTask(final GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public void run() {
        this.edition.updateTeamAvatars();
    }
}
