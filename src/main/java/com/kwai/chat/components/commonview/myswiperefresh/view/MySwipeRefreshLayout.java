package com.kwai.chat.components.commonview.myswiperefresh.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pull-to-refresh container of the list views: a SwipeRefreshLayout that keeps its listener
 * so that a refresh can also be started from code, and whose touch interception can be turned off.
 * With pull reports on, a pull-down of a list that is at its top is reported as it goes (the offset
 * of the finger in px) and when the finger lets go.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /** Hears a pull-down of the list at its top: the offset while dragging, then the release. */
    public interface OnPullListener {
        void onPull(int offsetY);

        void onPullRelease();
    }

    private OnRefreshListener refreshListener;

    private boolean interceptEnabled = true;

    private boolean pullEnabled;
    private OnPullListener pullListener;
    private float pullStartY = -1;
    private boolean pulling;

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

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setOnPullListener(OnPullListener listener) {
        pullListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullEnabled && pullListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pullStartY = ev.getY();
                    pulling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pullStartY < 0 || canChildScrollUp()) {
                        // the list scrolls; a pull starts only once it is back at its top
                        pullStartY = ev.getY();
                        break;
                    }
                    int offset = (int) (ev.getY() - pullStartY);
                    if (offset > 0 || pulling) {
                        pulling = true;
                        pullListener.onPull(Math.max(0, offset));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling) {
                        pullListener.onPullRelease();
                    }
                    pulling = false;
                    pullStartY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
