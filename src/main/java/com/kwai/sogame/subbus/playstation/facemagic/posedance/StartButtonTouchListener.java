/*
 * Forwards touches on the start button to the cover filter as press-down and press-up calls.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.wysaid.c.b.f;

class StartButtonTouchListener implements f.b_2 {
    final PoseGameCoverFilter filter;

    StartButtonTouchListener(PoseGameCoverFilter filter) {
        this.filter = filter;
    }


    @Override
    public boolean a(org.wysaid.c.b.f filter, int action, PointF pointOut) {
        // ACTION_UP and ACTION_CANCEL share one branch, so a cancelled gesture also calls
        // onPressUp; other actions do nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.filter.onPressDown();
                break;
            default:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.filter.onPressUp();
        }

        // Returns true for every action.
        return true;
    }
}
