/*
 * Handler on the given Looper that forwards every message to placeLogo on its popup, without
 * checking the message's what code.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageDispatchHandler extends Handler {
    final FloatingLogoPopup owner;

    MessageDispatchHandler(FloatingLogoPopup owner, Looper loop) {
        super(loop);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is passed first and arg2 second.
        owner.placeLogo(msg.arg1, msg.arg2);
    }
}
