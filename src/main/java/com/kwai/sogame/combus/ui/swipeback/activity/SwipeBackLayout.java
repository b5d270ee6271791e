package com.kwai.sogame.combus.ui.swipeback.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets the user drag it off to the right from the left edge;
 * past a third of the width the listener is told to finish the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        void onScrollProgress(int edgeFlag, float progress);

        void onEdgeTouch();

        void onScrollOverThreshold();

        void onSwipeToFinish(int edgeFlag);
    }

    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    private View contentView;
    private boolean swipeEnabled = true;
    private boolean overThreshold;
    private int edgeSize = 50;
    private boolean downOnEdge;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    /** Width in pixels of the left strip where a drag may start. */
    public void setEdgeSize(int size) {
        this.edgeSize = size;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /** Moves the activity's content into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content off to the right; the listener finishes the activity when it is out. */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(contentView, getWidth(), 0)) {
            postInvalidateOnAnimation();
        } else if (swipeListener != null) {
            swipeListener.onSwipeToFinish(ViewDragHelper.EDGE_LEFT);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downOnEdge = ev.getX() <= edgeSize;
            overThreshold = false;
            if (downOnEdge && swipeListener != null) {
                swipeListener.onEdgeTouch();
            }
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeEnabled && child == contentView && downOnEdge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            float progress = getWidth() == 0 ? 0f : (float) left / getWidth();
            if (swipeListener != null) {
                swipeListener.onScrollProgress(ViewDragHelper.EDGE_LEFT, progress);
                if (!overThreshold && progress >= FINISH_THRESHOLD) {
                    overThreshold = true;
                    swipeListener.onScrollOverThreshold();
                }
            }
            if (left >= getWidth() && swipeListener != null) {
                swipeListener.onSwipeToFinish(ViewDragHelper.EDGE_LEFT);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int left = releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD || xvel > 0 && releasedChild.getLeft() > 0
                    ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
