/*
 * Drives refresh checks from scroll state. On idle it clears the helper's scrolling flag and asks
 * the checker whether to refresh or start a pull; any other state sets scrolling. When a drag
 * begins it schedules the helper's scrollCheckTask 100 ms later. A negative dy during that drag
 * cancels the pending check.
 */
package com.kwai.chat.components.commonview.myswiperefresh;

import android.support.v7.widget.RecyclerView;

class IdleScrollListener extends RecyclerView.OnScrollListener {
    final SwipeRefreshHelper owner;
    boolean dragging = false;

    IdleScrollListener(SwipeRefreshHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停下来判断是否能下拉刷新
            owner.scrolling = false;
            dispatchIdle(recyclerView);
        } else {
            owner.scrolling = true;
        }

        // while dragging, check for a refresh shortly afterwards
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.postDelayed(owner.scrollCheckTask, 100);
            dragging = true;
        } else {
            // Settling or idle clears the flag, so onScrolled only cancels the check for movement
            // during the drag itself.
            dragging = false;
        }
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        if (dragging) {
            // A negative dy scrolls toward the start of the list and removes the queued check; a
            // positive dy leaves it to run.
            if (dy < 0) {
                recyclerView.removeCallbacks(owner.scrollCheckTask);
            }
        }
    }

    private void dispatchIdle(RecyclerView recyclerView) {
        // Without both a checker and a callback, reaching idle triggers nothing.
        if (owner.scrollChecker == null || owner.refreshCallback == null) {
            return;
        }
        // onRefresh takes priority: canPull is asked only when canRefresh returns false, and when
        // both are false neither callback runs.
        if (owner.scrollChecker.canRefresh(recyclerView, owner.refreshCallback.getRefreshOffset())) { //滚到底
            owner.refreshCallback.onRefresh(recyclerView);
        } else if (owner.scrollChecker.canPull(recyclerView)) {
            owner.refreshCallback.onPullStart(recyclerView);
        }
    }

}
