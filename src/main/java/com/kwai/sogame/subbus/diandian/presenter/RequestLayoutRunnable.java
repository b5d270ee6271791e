/*
 * Posted from DraggableSquareController's constructor so the square view requests a layout
 * afterward.
 */
package com.kwai.sogame.subbus.diandian.presenter;

class RequestLayoutRunnable implements Runnable {
    final DraggableSquareController owner;

    RequestLayoutRunnable(DraggableSquareController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.squareView.requestLayout();
    }
}
