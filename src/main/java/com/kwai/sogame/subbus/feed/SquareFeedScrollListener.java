/*
 * Tracks whether the square feed has scrolled away from the top and broadcasts changes on the
 * event bus. It also preloads the visible items when scrolling stops. The fragment's scrolled flag
 * is the shared state, and it flips only on a change, so at most one event is posted per
 * transition.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.feed.event.ScrollStateEvent;

class SquareFeedScrollListener extends RecyclerView.OnScrollListener {
    final SquareFeedFragment fragment;
    final int threshold;

    SquareFeedScrollListener(SquareFeedFragment fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Preloading waits for the idle state, so it does not run on every scroll frame.
            fragment.preloadVisibleItems();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisible);
        // Near the top means the first item is showing with its top no more than threshold pixels
        // above the list edge. With threshold 50, a top of -40 counts as near and -60 as scrolled.
        if (firstVisible == 0 && view.getTop() >= -threshold) {
            // scrolled stops repeat events. Each state change posts only once, and embedded
            // fragments never post.
            if (fragment.scrolled) {
                fragment.scrolled = false;
                if (!fragment.embedded) {
                    EventBusUtils.post(new ScrollStateEvent(1, false));
                }
            }
        } else if (!fragment.scrolled) {
            fragment.scrolled = true;
            if (!fragment.embedded) {
                EventBusUtils.post(new ScrollStateEvent(1, true));
            }
        }
    }
}
