/*
 * Calls onPlayerLeave on each finger-down on the prepare panel's root.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment;

import android.view.MotionEvent;
import android.view.View;

class PrepareTouchListener implements View.OnTouchListener {
    final CommonGamePrepareFragment fragment;

    PrepareTouchListener(CommonGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.actionListener != null) {
                fragment.actionListener.onPlayerLeave();
            }
        }

        // Returns the view's own result, so the touch is still handled normally.
        return v.onTouchEvent(event);
    }
}
