/*
 * Sends every touch on the float window's view to its gesture detector, whose result decides
 * whether the event is consumed.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.view.MotionEvent;
import android.view.View;

class FloatWindowTouchListener implements View.OnTouchListener {

    final ChatRoomFloatWindowView floatWindow;

    FloatWindowTouchListener(ChatRoomFloatWindowView floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return floatWindow.gestureDetector.onTouchEvent(motionEvent);
    }

}
