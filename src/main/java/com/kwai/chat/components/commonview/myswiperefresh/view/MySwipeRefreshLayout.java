package com.kwai.chat.components.commonview.myswiperefresh.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pull-to-refresh container of the list views: a SwipeRefreshLayout that keeps its listener
 * so that a refresh can also be started from code, and whose touch interception can be turned off.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener refreshListener;

    private boolean interceptEnabled = true;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        setOnRefreshListener(listener);
    }

    public void setRefreshingState(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    /** Shows the spinner and runs the refresh listener as a pull would. */
    public void startRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptEnabled && super.onInterceptTouchEvent(ev);
    }
}
