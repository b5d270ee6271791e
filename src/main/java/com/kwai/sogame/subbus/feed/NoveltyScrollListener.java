/*
 * Fades the novelty title bar in as the list scrolls. The fade runs from 0 to fully shown over
 * 140dp, converted to pixels.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

class NoveltyScrollListener extends RecyclerView.OnScrollListener {
    final NoveltyActivity activity;

    float scrollThreshold;

    NoveltyScrollListener(NoveltyActivity activity) {
        this.activity = activity;
        this.scrollThreshold = DisplayUtils.dp2px(AppContext.getContext(), 140.0F);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisible);
        // Past the first item the bar is fully shown. On the first item, the value is how far its
        // top has moved up divided by the threshold, capped at 1. For a 420px threshold, a top of
        // -210 gives 0.5.
        if (firstVisible > 0) {
            activity.updateTitleBar(1.0F);
        } else if (view != null) {
            int offset = view.getTop();
            activity.updateTitleBar(Math.min(1.0F, -offset / scrollThreshold));
        }
    }
}
