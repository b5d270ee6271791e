/*
 * Lets the user drag the chat room floating window. A scroll whose current point is inside the
 * window moves it by the scroll distance, clamped to this view's bounds, and saves the new spot in
 * the shared currentData. Flings, long presses and taps are left unhandled.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

class ChatRoomFloatGestureListener implements GestureDetector.OnGestureListener {
    final ChatRoomFloatWindowView view;

    ChatRoomFloatGestureListener(ChatRoomFloatWindowView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Only a down inside the window is claimed, so the detector returns false for touches that
        // start elsewhere.
        return this.view.isInside(e.getX(), e.getY());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int left;
        int top;
        // distanceX/Y are old minus new position since the last scroll event, so subtracting them
        // moves the window with the finger; left 100 with distanceX -8 gives 108.
        if (this.view.isInside(e2.getX(), e2.getY())) {
            left = (int) (((float) ChatRoomFloatWindowView.currentData.getLeft()) - distanceX);
            top = (int) (((float) ChatRoomFloatWindowView.currentData.getTop()) - distanceY);
            // Keep the floating window inside the parent bounds
            if (left < 0) {
                left = 0;
            } else if (this.view.windowWidth + left > this.view.getWidth()) {
                left = this.view.getWidth() - this.view.windowWidth;
            }
            if (top < 0) {
                top = 0;
            } else if (this.view.windowHeight + top > this.view.getHeight()) {
                top = this.view.getHeight() - this.view.windowHeight;
            }
            // The next scroll event reads left and top from currentData, so without this save
            // every step would start from the old spot.
            ChatRoomFloatWindowView.currentData.setPosition(left, top);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.contentView.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            this.view.contentView.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
