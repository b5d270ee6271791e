/*
 * Runnable that PoseGameCoverFilter.reset queues with runOnDraw, so setupFilters runs on the GL
 * thread.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

class ResetTask implements Runnable {

    final PoseGameCoverFilter filter;

    ResetTask(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.setupFilters();
    }
}
