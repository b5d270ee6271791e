/*
 * Answers both checks from the grid's visible positions: pulling is allowed once position 0 is on
 * screen, and refreshing once the last fully visible item is near the end. getEdgeHelper and
 * getPageHelper return the same helper, and addEdgeListener passes its callback to that helper.
 */
package com.kwai.chat.components.commonview.myswiperefresh.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

/**
 * Grid layout manager that answers SwipeRefreshHelper's scroll checks itself. Every constructor registers
 * this instance as the checker.
 */
public class BaseGridLayoutManager extends GridLayoutManager implements SwipeRefreshHelper.ScrollChecker {
    /**
     * Field initializers run after super() returns and before the constructor body, so the helper
     * already exists when addEdgeChecker(this) runs.
     */
    private final SwipeRefreshHelper edgeHelper = new SwipeRefreshHelper();

    public BaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        addEdgeChecker(this);
    }

    public BaseGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        addEdgeChecker(this);
    }

    public BaseGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
    public boolean canPull(RecyclerView recyclerView) {
        // True whenever position 0 is even partly visible, not only when it is fully scrolled in.
        return findFirstVisibleItemPosition() == 0;
    }

    @Override
    public boolean canRefresh(RecyclerView recyclerView, int padding) {
        // padding widens the end zone: with 20 items and padding 2, this turns true once position
        // 17 is fully visible.
        return findLastCompletelyVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1 - padding;
    }
}
