/*
 * Tells a tap from a drag on the blue team area using fields on the cover filter: a down saves the
 * start point and sets blueDragging, and an up with the flag still set reports blueUser to the
 * callback.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.wysaid.c.b.f;

class TeamBlueTouchListener implements f.b_2 {
    final PoseGameCoverFilter filter;

    TeamBlueTouchListener(PoseGameCoverFilter filter) {
        this.filter = filter;
    }


    @Override
    public boolean a(org.wysaid.c.b.f filter, int action, PointF pointOut) {
        // Events without a point are ignored but still return true.
        if (pointOut == null) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.filter.blueTouchPoint = pointOut;
                this.filter.blueDragging = true;
                break;
            case MotionEvent.ACTION_UP:
                if (this.filter.blueDragging) {
                    this.filter.blueDragging = false;
                    // A null callback skips the report, but the flag is still cleared.
                    if (this.filter.callback != null) {
                        this.filter.callback.onBlueUserChanged(this.filter.blueUser);
                    }
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (this.filter.blueTouchPoint == null) {
                    this.filter.blueDragging = false;
                    return true;
                }

                // Recomputed on every move: for a down at (100,100), a move to (106,108) gives
                // length 10, which is not under 10, so the flag is false; moving back to (103,104)
                // gives length 5, so it is true again.
                PointF pt1 = new PointF(this.filter.blueTouchPoint.x - pointOut.x, this.filter.blueTouchPoint.y - pointOut.y);
                this.filter.blueDragging = pt1.length() < 10.0F;
        }

        return true;
    }
}
