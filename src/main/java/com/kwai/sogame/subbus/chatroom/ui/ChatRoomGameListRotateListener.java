/*
 * When the animation ends, the list snaps to its collapsed width and the arrow to 0 degrees, so
 * the final state is exact whatever the last frame was.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChatRoomGameListRotateListener extends AnimatorListenerAdapter {
    final ChatRoomGameListView listView;

    ChatRoomGameListRotateListener(ChatRoomGameListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listView.setLayoutWidth(ChatRoomGameListView.collapsedWidth);
        this.listView.arrowView.setRotation(0.0f);
    }
}
