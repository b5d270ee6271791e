/*
 * Touch handler that posts a HideKeyBoardEvent on the event bus for every touch. It returns false,
 * so the touched view still receives the event.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.feed.ktv.event.HideKeyBoardEvent;

class SearchTouchListener implements View.OnTouchListener {
    final SongSearchFragment fragment;

    SearchTouchListener(SongSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EventBusUtils.post(new HideKeyBoardEvent());
        return false;
    }
}
