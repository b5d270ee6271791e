/*
 * Answers both checks from the list's visible positions: pulling is allowed once position 0 is on
 * screen, and refreshing once the last fully visible item is within padding of the end.
 * getEdgeHelper and getPageHelper return the same helper. smoothScrollToPosition drives
 * ManagedSmoothScroller, which caps how long each scroll step takes.
 */
package com.kwai.chat.components.commonview.myswiperefresh.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

/**
 * Linear layout manager that answers SwipeRefreshHelper's scroll checks itself. Both constructors register
 * this instance as the checker.
 */
public class BaseLinearLayoutManager extends LinearLayoutManager implements SwipeRefreshHelper.ScrollChecker {
    private boolean smoothScrollEnabled = true;
    /**
     * Field initializers run after super() returns and before the constructor body, so the helper
     * already exists when addEdgeChecker(this) runs.
     */
    private final SwipeRefreshHelper edgeHelper = new SwipeRefreshHelper();

    public BaseLinearLayoutManager(Context context) {
        super(context);
        addEdgeChecker(this);
    }

    public BaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        addEdgeChecker(this);
    }

    public SwipeRefreshHelper getEdgeHelper() {
        return edgeHelper;
    }

    public SwipeRefreshHelper getPageHelper() {
        return edgeHelper;
    }

    public void addEdgeChecker(SwipeRefreshHelper.ScrollChecker checker) {
        edgeHelper.setScrollChecker(checker);
    }

    public void addEdgeListener(SwipeRefreshHelper.RefreshCallback listener) {
        edgeHelper.setRefreshCallback(listener);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (smoothScrollEnabled) {
            // The scroller takes its direction from this manager and times distances above 1000
            // pixels as 1000, so long jumps stay short.
            LinearSmoothScroller linearSmoothScroller = new ManagedSmoothScroller(this, recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        } else {
            super.smoothScrollToPosition(recyclerView, state, position);
        }
    }

    @Override
    public boolean canPull(RecyclerView recyclerView) {
        // True whenever position 0 is even partly visible, not only when it is fully scrolled in.
        return findFirstVisibleItemPosition() == 0;
    }

    @Override
    public boolean canRefresh(RecyclerView recyclerView, int padding) {
        // Example: with 20 items and padding 2, this is true once position 17 is fully visible. If
        // nothing is fully visible, the position is -1 (NO_POSITION).
        return findLastCompletelyVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1 - padding;
    }
}
