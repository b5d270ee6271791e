/*
 * Handler bound to the given looper. For any message it receives, it runs the owning
 * CardTouchListener's cancelLongPress, which ends a press held past the delay.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LongPressHandler extends Handler {
    final CardTouchListener owner;

    LongPressHandler(CardTouchListener owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.cancelLongPress();
    }
}
