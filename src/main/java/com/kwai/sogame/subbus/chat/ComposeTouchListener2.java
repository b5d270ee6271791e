/*
 * On each finger-down, closes the compose input, then lets the view handle the event itself. Any
 * exception is swallowed and the event is reported as consumed.
 */
package com.kwai.sogame.subbus.chat;

import android.view.MotionEvent;
import android.view.View;

class ComposeTouchListener2 implements View.OnTouchListener {
    final CleanComposeMessageFragment fragment;

    ComposeTouchListener2(CleanComposeMessageFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.dismissInput();
            }
            return v.onTouchEvent(event);
        } catch (Exception exception) {
            return true;
        }
    }
}
