/*
 * Routes taps on chat room list items by comparing the tapped position with the adapter's focused
 * position: a tap on another item scrolls it into focus, and a tap on the focused item opens it.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.chat.components.log.LogControl;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;

/**
 * Click listener for room items in the list.
 */
class ChatRoomListClickListener extends TitleClickListener {
    final ChatRoomListAdapter adapter;
    final ViewGroup group;

    /**
     * The group is cast to RecyclerView for scrolling, so it must be one.
     */
    ChatRoomListClickListener(ChatRoomListAdapter adapter, ViewGroup group) {
        super();
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onViewClick(View v) {
        // The tag must hold an Integer position, or this cast throws. Items are taken as 245 dp
        // apart: tapping 3 while 1 is focused scrolls by (3 - 1) * 245 = 490 dp.
        int position = (Integer) v.getTag();
        if (LogControl.isLoggable(ChatRoomLogControl.ensureLogControlEnabled())) {
            Logger.log("click position:" + position + " ; focus position:" + adapter.focusPosition);
        }
        // scroll to a non-focused item, open the focused one
        if (position != adapter.focusPosition) {
            ((RecyclerView) group).smoothScrollBy(0, (position - adapter.focusPosition) * DisplayUtils.dpToPx(adapter.activity, 245.0F));
        } else {
            adapter.onRoomClick(position);
        }
    }
}
