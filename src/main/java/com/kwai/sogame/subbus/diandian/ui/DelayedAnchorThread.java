/*
 * Waits about 200 ms off the calling thread, then sends an empty message to the owner's
 * anchorHandler; an interrupt only cuts the wait short.
 */
package com.kwai.sogame.subbus.diandian.ui;

class DelayedAnchorThread extends Thread {

    final DraggableSquareView owner;

    DelayedAnchorThread(DraggableSquareView owner) {
        super();
        this.owner = owner;
    }

    @Override public void run() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException ignored) {
        }
        owner.anchorHandler.obtainMessage().sendToTarget();
    }
}
