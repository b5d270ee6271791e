/*
 * Swipe-to-refresh list whose recycler ignores vertical flings, so scrolling stops when the finger
 * lifts. initView replaces the base setup with a refresh layout wrapping that recycler and a
 * vertical SpeedLinearLayoutManager. getLayoutManager later casts that manager back to its
 * concrete type. onSizeChanged records each new height and reports it to an optional listener.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseMySwipeRefreshLayout;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;

public class SwipeRefreshCancelFlingListView extends MySwipeRefreshListView {
    public interface FlingStateListener {
        void onFlingStateChanged(boolean flinging);
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    private FlingStateListener flingListener;
    private HeightListener heightListener;
    private int pendingHeight = 0;
    /**
     * Stays -1 until the first size change, so callers can tell that no layout has happened yet.
     */
    private int currentHeight = -1; //当前可用高度

    public SwipeRefreshCancelFlingListView(Context context) {
        super(context);
    }

    public SwipeRefreshCancelFlingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshCancelFlingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        // Both layers fill this view, with the recycler nested inside the refresh layout.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        swipeRefreshLayout = new BaseMySwipeRefreshLayout(context);
        swipeRefreshLayout.setLayoutParams(lp1);

        recyclerView = new NoFlingRecyclerView(getContext());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp2);
        swipeRefreshLayout.addView(recyclerView);
        addView(swipeRefreshLayout);

        // Must be a SpeedLinearLayoutManager, since getLayoutManager casts to it without a check.
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        layoutManager.getPageHelper().attachTo(recyclerView);
    }

    static class NoFlingRecyclerView extends RecyclerView {
        public NoFlingRecyclerView(Context context) {
            super(context);
        }

        public NoFlingRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public NoFlingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        // vertical fling is dropped, horizontal fling passes through
        @Override
        public boolean fling(int velocityX, int velocityY) {
            // With the vertical manager set in initView, horizontal scrolling is off, so
            // RecyclerView also zeroes velocityX; with both velocities zero, fling returns false
            // and no fling starts.
            return super.fling(velocityX, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored before the listener runs, so getCurrentHeight already returns h inside the
        // callback.
        currentHeight = h;
        if (heightListener != null) {
            heightListener.onHeightChanged(h);
        }
    }

    public void setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
    }

    public void setFlingListener(FlingStateListener flingListener) {
        this.flingListener = flingListener;
    }

    public SpeedLinearLayoutManager getLayoutManager() {
        // Returns the manager created in initView as its concrete type, so callers can reach its
        // scroll settings.
        return (SpeedLinearLayoutManager) layoutManager;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }
}
