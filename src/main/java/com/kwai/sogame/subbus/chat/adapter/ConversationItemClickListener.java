/*
 * Click listener for one conversation row. It is fixed to a position when created and forwards
 * each click, with that position, to the adapter's item listener.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

/**
 * 消息点击事件
 */
class ConversationItemClickListener extends TitleClickListener {
    final ConversationListAdapter adapter;
    final int position;

    ConversationItemClickListener(ConversationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onViewClick(View view) {
        // Clicks are dropped while no listener is set.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(view, position);
        }
    }
}
