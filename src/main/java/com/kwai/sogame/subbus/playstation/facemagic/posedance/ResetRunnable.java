/*
 * Wraps the cover filter's buildScene in a Runnable, so a scene rebuild can be handed to code that
 * runs tasks.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

class ResetRunnable implements Runnable {
    final PoseGameCoverFilter filter;

    ResetRunnable(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        this.filter.buildScene();
    }
}
