/*
 * Runs the same tap check as for the own avatar, but for the opponent sprite. It uses the filter's
 * otherDragStart and draggingOther, and on an armed release it calls showOpponentProfile with
 * otherUser.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.PointF;
import android.view.MotionEvent;

class OtherAvatarDragListener implements org.wysaid.c.b.o {
    final PoseGameCoverFilter filter;

    OtherAvatarDragListener(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean a(org.wysaid.c.b.j sprite, int eventType, PointF pt) {
        if (pt == null)
            return true;

        switch (eventType) {
            case MotionEvent.ACTION_DOWN: {
                // The press point is kept on the filter, and later moves measure their distance
                // from it.
                filter.otherDragStart = pt;
                filter.draggingOther = true;

                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only an armed release shows the profile, because a move of 10 px or more has
                // already disarmed it.
                if (filter.draggingOther) {
                    // touch up
                    filter.draggingOther = false;
                    // show profile
                    if (filter.gameListener != null) {
                        filter.gameListener.showOpponentProfile(filter.otherUser);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // infers no dragging
                if (filter.otherDragStart == null) {
                    filter.draggingOther = false;
                    return true;
                }
                PointF deltaPoint = new PointF(filter.otherDragStart.x - pt.x, filter.otherDragStart.y - pt.y);
                filter.draggingOther = deltaPoint.length() < 10;
            }
        }
        return true;
    }
}
