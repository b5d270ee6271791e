/*
 * Touch handler that resets the fragment's input state on each finger-down and then lets the view
 * handle the event itself.
 */
package com.kwai.sogame.subbus.chat;

import android.view.MotionEvent;
import android.view.View;

class ComposeTouchListener implements View.OnTouchListener {
    final ComposeMessageFragment fragment;
    ComposeTouchListener(ComposeMessageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.resetInputState();
            }
            return v.onTouchEvent(event);
        } catch (Exception e) {
            // An exception from the view is swallowed and the event is counted as handled.
            return true;
        }
    }
}
