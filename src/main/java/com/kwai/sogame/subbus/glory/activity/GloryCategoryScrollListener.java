package com.kwai.sogame.subbus.glory.activity;

import android.support.v7.widget.RecyclerView;

/**
 * When a fling has settled on a card, that card becomes the shown item (title, tips, progress and
 * indicator follow it).
 */
class GloryCategoryScrollListener extends RecyclerView.OnScrollListener {
    final GloryCategoryActivity activity;

    GloryCategoryScrollListener(GloryCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.layoutManager != null) {
            int position = activity.layoutManager.findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION && position != activity.currentIndex) {
                activity.showItem(position);
            }
        }
    }
}
