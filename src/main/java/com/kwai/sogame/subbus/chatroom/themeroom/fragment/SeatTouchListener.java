/*
 * Touch handler on the seat fragment's root that hands each event back to the touched view's own
 * onTouchEvent and returns that result, so the view's default handling decides whether the event
 * is consumed.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.fragment;

import android.view.MotionEvent;
import android.view.View;

class SeatTouchListener implements View.OnTouchListener {

    final ChatRoomThemeSeatFragment seatFragment;

    SeatTouchListener(ChatRoomThemeSeatFragment fragment) {
        this.seatFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        return v.onTouchEvent(event);
    }
}
