/*
 * Handler that, on any message, starts the anchor animation of the owner's current dragging item;
 * when no item is being dragged the message does nothing.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.os.Handler;
import android.os.Message;

class AnchorHandler extends Handler {
    final DraggableSquareView owner;
    AnchorHandler(DraggableSquareView view){
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.draggingView != null) {
            owner.draggingView.startAnchorAnimation();
        }
    }
}
