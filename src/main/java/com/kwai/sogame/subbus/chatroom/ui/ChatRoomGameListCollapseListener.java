/*
 * When the collapse animation ends, the game recycler is set to GONE, so it no longer takes layout
 * space once the list has shrunk.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ChatRoomGameListCollapseListener extends AnimatorListenerAdapter {
    final ChatRoomGameListView listView;

    ChatRoomGameListCollapseListener(ChatRoomGameListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listView.gameRecycler.setVisibility(View.GONE);
    }
}
