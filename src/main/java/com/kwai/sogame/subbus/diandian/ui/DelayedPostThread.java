/*
 * Thread that waits 200 ms and then sends an empty message to the owner's anchor handler, which
 * starts the dragging item's anchor animation.
 */
package com.kwai.sogame.subbus.diandian.ui;

class DelayedPostThread extends Thread{

    final DraggableSquareView owner;

    DelayedPostThread(DraggableSquareView view){
        this.owner = view;
    }
    @Override
    public void run() {
        try
        {
            // An interrupt only cuts the wait short; the message is still sent afterwards.
            sleep(200);
        } catch (InterruptedException e)
        { }
        owner.anchorHandler.obtainMessage().sendToTarget();
    }
}
