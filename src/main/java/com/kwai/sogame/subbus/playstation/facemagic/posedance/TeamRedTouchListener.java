/*
 * Red team counterpart of the blue listener: a touch that goes down and lifts without straying 10
 * or more units from its start point passes redUser to the filter's callback.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.wysaid.c.b.f;

class TeamRedTouchListener implements f.b_2 {
    final PoseGameCoverFilter filter;

    TeamRedTouchListener(PoseGameCoverFilter filter) {
        this.filter = filter;
    }


    @Override
    public boolean a(org.wysaid.c.b.f filter, int action, PointF pointOut) {
        if (pointOut == null) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every later move is measured from this down point.
                this.filter.redTouchPoint = pointOut;
                this.filter.redDragging = true;
                break;
            case MotionEvent.ACTION_UP:
                // An up after the touch has wandered away falls through and returns true with no
                // callback.
                if (this.filter.redDragging) {
                    this.filter.redDragging = false;
                    if (this.filter.callback != null) {
                        this.filter.callback.onRedUserChanged(this.filter.redUser);
                    }
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down point clears the flag, so the following up reports
                // nothing.
                if (this.filter.redTouchPoint == null) {
                    this.filter.redDragging = false;
                    return true;
                }

                PointF pt1 = new PointF(this.filter.redTouchPoint.x - pointOut.x, this.filter.redTouchPoint.y - pointOut.y);
                this.filter.redDragging = pt1.length() < 10.0F;
        }

        return true;
    }
}
