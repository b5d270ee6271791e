/*
 * Coordinates scroll listeners on a RecyclerView to decide when the list has scrolled far enough
 * to refresh. Attaching a view stores it and registers an IdleScrollListener, which gets its
 * events through a single ForwardingScrollListener that fans out to scrollListeners. The
 * ScrollChecker judges the position, and the RefreshCallback receives onRefresh, onPullStart or
 * onRefreshTriggered. Both must be set, or every check returns without doing anything.
 */
package com.kwai.chat.components.commonview.myswiperefresh;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwipeRefreshHelper {

    /**
     * The latest view passed to setRecyclerView; RefreshRunnable checks this one.
     */
    RecyclerView recyclerView;


    final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<RecyclerView.OnScrollListener>();
    /**
     * The flag belongs to the helper, not to a view, so only the first RecyclerView passed to
     * addScrollListener gets the forwarder.
     */
    private boolean scrollListening = false;
    /**
     * Written by IdleScrollListener: false after the list settles to idle, true in any other
     * scroll state.
     */
    boolean scrolling = false;
    ScrollChecker scrollChecker;
    RefreshCallback refreshCallback;

    /**
     * A single shared runnable, so removeCallbacks in IdleScrollListener cancels the same instance
     * that postDelayed queued.
     */
    Runnable scrollCheckTask = new RefreshRunnable(this);

    /**
     * 用来判断是否滚到了底端
     */
    public void setScrollChecker(ScrollChecker scrollChecker) {
        this.scrollChecker = scrollChecker;
    }

    /**
     * 设置侦听器
     */
    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    private void attachForwarder(RecyclerView recyclerView) {
        if (!scrollListening) {
            recyclerView.addOnScrollListener(new ForwardingScrollListener(this));
            scrollListening = true;
        }
    }

    public void addScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener onScrollListener) {
        // A null listener is ignored and does not attach the forwarder.
        if (onScrollListener == null) {
            return;
        }
        scrollListeners.add(onScrollListener);
        attachForwarder(recyclerView);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Each call adds another IdleScrollListener, so attaching twice makes every idle event run
        // the checks twice.
        addScrollListener(recyclerView, new IdleScrollListener(this));
    }

    /**
     * The attach methods all delegate to setRecyclerView and add nothing of their own.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }

    public void attachTo(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }

    public void attach(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }

    final void tryRefresh(RecyclerView view) {
        if (scrollChecker == null || refreshCallback == null) {
            return;
        }

        // Unlike the idle path, this delayed check calls onRefreshTriggered and never asks
        // canPull.
        if (scrollChecker.canRefresh(view, refreshCallback.getRefreshOffset())) { //滚到底
            refreshCallback.onRefreshTriggered(view);
        }
    }

    /**
     * 判断能否滚到底
     */
    public interface ScrollChecker {
        /**
         * checking scrolled to end
         */
        boolean canRefresh(RecyclerView view, int offset);

        boolean canPull(RecyclerView view);
    }

    /**
     * 滚到底之后的想要的事件
     */
    public static interface RefreshCallback {
        /**
         * The value returned here is passed to canRefresh as its offset on both the idle and the
         * delayed path.
         */
        public int getRefreshOffset();

        public void onRefreshTriggered(RecyclerView view);

        public void onRefresh(RecyclerView view);

        public void onPullStart(RecyclerView view);

    }

}
