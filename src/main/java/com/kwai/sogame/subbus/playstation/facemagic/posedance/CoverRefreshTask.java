/*
 * Runnable that, when run, asks its cover filter to refresh the team layout.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

class CoverRefreshTask implements Runnable {

    final PoseGameCoverFilter filter;

    CoverRefreshTask(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.refreshTeamLayout();
    }
}
