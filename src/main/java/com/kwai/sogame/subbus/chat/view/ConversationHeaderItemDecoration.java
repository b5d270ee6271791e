/*
 * Adds horizontal spacing around each item in the conversation header's list.
 */
package com.kwai.sogame.subbus.chat.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;

class ConversationHeaderItemDecoration extends RecyclerView.ItemDecoration {
    final ConversationHeaderView conversationHeaderView;

    ConversationHeaderItemDecoration(ConversationHeaderView conversationHeaderView) {
        this.conversationHeaderView = conversationHeaderView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets 9.5 dp on both sides, so two neighbours sit 19 dp apart; the offsets are
        // recomputed from the context for every item.
        outRect.left = DisplayUtils.dpToPx(this.conversationHeaderView.getContext(), 9.5F);
        outRect.right = DisplayUtils.dpToPx(this.conversationHeaderView.getContext(), 9.5F);
    }
}
