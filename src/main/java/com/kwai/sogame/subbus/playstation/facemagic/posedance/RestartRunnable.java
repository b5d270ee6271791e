/*
 * Runnable that rebuilds the filter's scene by calling initScene whenever it is run.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

class RestartRunnable implements Runnable {
    final PoseGameCoverFilter filter;

    RestartRunnable(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.initScene();
    }
}
