/*
 * Each click flips the game list between expanded and collapsed, based on its current expanded
 * flag.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ChatRoomGameListClickListener extends SafeClickListener {
    final ChatRoomGameListView listView;

    ChatRoomGameListClickListener(ChatRoomGameListView listView) {
        this.listView = listView;
    }

    @Override
    public void onSafeClick(View v) {
        this.listView.setExpanded(!this.listView.expanded);
    }
}
