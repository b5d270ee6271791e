/*
 * Stores a posted zoom value on the controller on the main thread; it does not check disposed.
 */
package com.kwai.sogame.camera.controller;

class ZoomUpdateTask implements Runnable {
    final ZoomForwarder owner;
    final float zoom;

    ZoomUpdateTask(ZoomForwarder owner, float value) {
        this.owner = owner;
        this.zoom = value;
    }

    @Override
    public void run() {
        // main thread
        owner.owner.zoom = zoom;
    }
}
