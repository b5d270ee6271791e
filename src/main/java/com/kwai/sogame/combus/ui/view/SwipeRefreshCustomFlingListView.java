/*
 * Swipe-to-refresh list whose recycler scales each vertical fling by a factor held in a static
 * field, so one setting applies to every instance. initView builds a refresh layout wrapping that
 * recycler, with a vertical SpeedLinearLayoutManager that getLayoutManager casts back.
 * onSizeChanged stores each new height and passes it to an optional listener.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;

public class SwipeRefreshCustomFlingListView extends MySwipeRefreshListView {
    public interface FlingStateListener {
        void onFlingStateChanged(boolean flinging);
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    /**
     * Static and 0 until setFlingFactor is called; at 0, every vertical fling velocity becomes 0,
     * so no fling starts.
     */
    private static float flingFactor;
    private FlingStateListener flingListener;
    private HeightListener heightListener;
    private int currentHeight = -1; //当前可用高度

    public SwipeRefreshCustomFlingListView(Context context) {
        super(context);
    }

    public SwipeRefreshCustomFlingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshCustomFlingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlingFactor(float flingFactor) {
        // Called through any instance, it changes the factor for all of them, including lists
        // already on screen.
        SwipeRefreshCustomFlingListView.flingFactor = flingFactor;
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        swipeRefreshLayout = new MySwipeRefreshLayout(context);
        swipeRefreshLayout.setLayoutParams(lp1);

        recyclerView = new CustomFlingRecyclerView(getContext());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp2);
        swipeRefreshLayout.addView(recyclerView);
        addView(swipeRefreshLayout);

        // getLayoutManager relies on this exact type for its cast.
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        layoutManager.getPageHelper().attachTo(recyclerView);
    }

    static class CustomFlingRecyclerView extends RecyclerView {
        public CustomFlingRecyclerView(Context context) {
            super(context);
        }

        public CustomFlingRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomFlingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        // vertical fling velocity is scaled by the shared fling factor
        @Override
        public boolean fling(int velocityX, int velocityY) {
            // Example: a factor of 0.5 turns 8000 into 4000, and the int cast truncates toward
            // zero, so -4001 becomes -2000. Results below the minimum fling velocity are zeroed by
            // RecyclerView, and then no fling starts.
            return super.fling(velocityX, (int) (velocityY * flingFactor));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set before notifying, so getCurrentHeight matches h inside the callback; -1 means no
        // size change has happened yet.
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
        // Casts the manager built in initView back to its concrete type to expose its scroll
        // settings.
        return (SpeedLinearLayoutManager) layoutManager;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }
}
