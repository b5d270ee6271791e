package com.kwai.sogame.subbus.chatroom.ui;

import android.view.View;

/**
 * Keeps the newest barrage in sight when the barrage list changes height (keyboard, panels).
 */
class BarrageLayoutChangeListener implements View.OnLayoutChangeListener {

    final ChatRoomView chatRoomView;

    BarrageLayoutChangeListener(ChatRoomView chatRoomView) {
        this.chatRoomView = chatRoomView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            chatRoomView.scrollBarrageToEnd();
        }
    }
}
