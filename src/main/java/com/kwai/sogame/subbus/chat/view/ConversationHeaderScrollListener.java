package com.kwai.sogame.subbus.chat.view;

import android.support.v7.widget.RecyclerView;

/**
 * Reports the visible items once a scroll comes to rest.
 */
class ConversationHeaderScrollListener extends RecyclerView.OnScrollListener {
    final ConversationHeaderView conversationHeaderView;

    ConversationHeaderScrollListener(ConversationHeaderView paramConversationHeaderView) {
        this.conversationHeaderView = paramConversationHeaderView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt) {
        super.onScrollStateChanged(paramRecyclerView, paramInt);
        // 0 is RecyclerView.SCROLL_STATE_IDLE. Drags and flings are not reported.
        if (paramInt == 0) {
            this.conversationHeaderView.reportVisibleItems();
        }
    }
}
