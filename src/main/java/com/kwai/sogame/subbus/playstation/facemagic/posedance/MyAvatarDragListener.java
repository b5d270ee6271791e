/*
 * Detects a tap on the player's own avatar sprite. A press stores the start point in the shared
 * filter and arms draggingMe, and moves keep it armed only while near that point. A release while
 * armed asks the filter's gameListener to show myUser's profile. Returns true on every path.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.graphics.PointF;
import android.view.MotionEvent;

class MyAvatarDragListener implements org.wysaid.c.b.o {
    final PoseGameCoverFilter filter;

    MyAvatarDragListener(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean a(org.wysaid.c.b.j sprite, int eventType, PointF pt) {
        if (pt == null)
            return true;

        switch (eventType) {
            case MotionEvent.ACTION_DOWN: {
                filter.myDragStart = pt;
                filter.draggingMe = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (filter.draggingMe) {
                    // touch up
                    filter.draggingMe = false;
                    // show profile

                    if (filter.gameListener != null) {
                        filter.gameListener.showSelfProfile(filter.myUser);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // infers no dragging
                if (filter.myDragStart == null) {
                    filter.draggingMe = false;
                    return true;
                }

                // still a tap while within 10 px of the press point
                PointF deltaPt = new PointF(filter.myDragStart.x - pt.x, filter.myDragStart.y - pt.y);
                // For example, a press at (100,100) and a move to (106,108) give a delta of
                // (-6,-8) with length 10, which is not below 10, so the release shows no profile;
                // moving back near the start arms it again.
                filter.draggingMe = deltaPt.length() < 10;

            }
        }
        return true;
    }
}
