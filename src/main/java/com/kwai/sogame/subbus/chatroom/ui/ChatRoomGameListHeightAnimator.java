/*
 * Per-frame update that widens the list and turns the arrow in step with the animated fraction.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.ValueAnimator;

class ChatRoomGameListHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final ChatRoomGameListView listView;

    ChatRoomGameListHeightAnimator(ChatRoomGameListView listView) {
        this.listView = listView;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // This is linear: with collapsedWidth 100, expandedWidth 500 and a value of 0.5, the width
        // is 300 and the arrow is at 90 degrees. The Float cast requires a float animator.
        int width = (int) (((float) ChatRoomGameListView.collapsedWidth) + (((float) (this.listView.expandedWidth - ChatRoomGameListView.collapsedWidth)) * value));
        this.listView.setLayoutWidth(width);
        this.listView.arrowView.setRotation(180.0f * value);
    }
}
