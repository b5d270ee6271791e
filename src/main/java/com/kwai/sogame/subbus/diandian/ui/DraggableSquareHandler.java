/*
 * Receives the message sent by DelayedAnchorThread and starts the anchor animation of the owner's
 * current anchorItem, if one is set; the message contents are ignored.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.os.Handler;
import android.os.Message;

class DraggableSquareHandler extends Handler {

    final DraggableSquareView owner;

    DraggableSquareHandler(DraggableSquareView owner) {
        super();
        this.owner = owner;
    }

    @Override public void handleMessage(Message msg) {
        if (owner.anchorItem != null) {
            owner.anchorItem.startAnchorAnimation();
        }
    }
}
