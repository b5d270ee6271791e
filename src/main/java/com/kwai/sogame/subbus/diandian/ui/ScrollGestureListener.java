package com.kwai.sogame.subbus.diandian.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DraggableSquareView owner;

    ScrollGestureListener(DraggableSquareView view){
        this.owner = view;
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A scroll is consumed only when |dx| + |dy| exceeds touchSlop, e.g. 3 + 6 = 9 beats a
        // slop of 8.
        if (Math.abs(distanceY) + Math.abs(distanceX) > owner.touchSlop) {
            return true;
        } else {
            return false;
        }
    }
}
