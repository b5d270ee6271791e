/*
 * Reports the header list's visible items each time scrolling stops.
 */
package com.kwai.sogame.subbus.chat.view;

import android.support.v7.widget.RecyclerView;

class ConversationHeaderScrollListener extends RecyclerView.OnScrollListener {
    final ConversationHeaderView conversationHeaderView;

    ConversationHeaderScrollListener(ConversationHeaderView conversationHeaderView) {
        this.conversationHeaderView = conversationHeaderView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so dragging and settling do not trigger a
        // report.
        if (newState == 0) {
            this.conversationHeaderView.reportVisibleItems();
        }
    }
}
