/*
 * Per-frame update that sets the list's layout height to the animator's current value. The Integer
 * cast requires an int animator, and the params cast requires the list to sit in a RelativeLayout.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class ChatRoomGameListLayoutListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatRoomGameListView listView;

    ChatRoomGameListLayoutListener(ChatRoomGameListView listView) {
        this.listView = listView;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.listView.getLayoutParams();
        params.height = height;
        this.listView.setLayoutParams(params);
    }
}
