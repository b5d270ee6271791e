/*
 * When the expand animation ends, the list is fixed at its full width and the arrow at 180
 * degrees. The recycler is made visible at alpha 0, so it stays transparent until something fades
 * it in.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ChatRoomGameListExpandListener extends AnimatorListenerAdapter {
    final ChatRoomGameListView listView;

    ChatRoomGameListExpandListener(ChatRoomGameListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listView.setLayoutWidth(this.listView.expandedWidth);
        this.listView.arrowView.setRotation(180.0f);
        this.listView.gameRecycler.setVisibility(View.VISIBLE);
        this.listView.gameRecycler.setAlpha(0.0f);
    }
}
