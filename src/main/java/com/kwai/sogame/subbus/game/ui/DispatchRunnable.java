/*
 * Runnable whose only job is to call show on the FloatingLogoPopup it was built with.
 */
package com.kwai.sogame.subbus.game.ui;

class DispatchRunnable implements Runnable {
    final FloatingLogoPopup owner;
    DispatchRunnable(FloatingLogoPopup owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.show();
    }
}
