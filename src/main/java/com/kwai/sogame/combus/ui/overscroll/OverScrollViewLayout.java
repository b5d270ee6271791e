/*
 * Vertical LinearLayout acting as a nested-scrolling parent. Its own scrollY first slides a header
 * section (contentLayout, topMaxScroll pixels tall) out of view before the child list scrolls.
 * Dragging past the top edge instead grows overScrollOffset, which is reported through
 * OverScrollCallback, and releasing animates it back. Touch positions come from
 * dispatchTouchEvent, nested callbacks move the view through scrollBy/scrollTo, and flings or
 * releases run through OverScroller or the AnimatorSet. overScrollOffset, callbackActive,
 * nestedScrollDepth and topMaxScroll are shared with the package's listener classes.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

public class OverScrollViewLayout extends LinearLayout implements NestedScrollingParent {

    OverScrollCallback callback;
    private boolean overScrollEnabled = false;
    /**
     * Pull distance beyond the top edge, from 0 up to topOverScrollDistance; the view itself stays
     * put while this grows.
     */
    int overScrollOffset = 0;
    /**
     * Cleared when onOverScrollUpdated returns false, which silences further offset reports until
     * the next nested scroll is accepted.
     */
    boolean callbackActive = true;

    /**
     * Header height in pixels, i.e. the scrollY at which the header is fully hidden; set only by
     * computeTopMaxScroll.
     */
    int topMaxScroll = 0;
    private int topOverScrollRange = 0;
    private int bottomOverScrollRange = 0;
    int topOverScrollDistance = 0;
    /**
     * Finger movement between the last two dispatched events; negative means the finger moved up.
     */
    private float deltaY;
    /**
     * Finger Y captured when a nested scroll is accepted, so lastTouchY - startTouchY is the drag
     * distance of the gesture.
     */
    private float startTouchY;
    private boolean topOverScrollEnabled;
    private float topDamping;
    private float bottomDamping;

    private LinearLayout contentLayout;
    private int contentLayoutId = 0;
    private int lastScrollY = 0;

    FlingHelper flingHelper = new FlingHelper();
    protected FlingVelocityTracker nestedFlingTracker;
    protected FlingVelocityTracker scrollTracker;
    protected OverScroller scroller;
    private RecyclerView recyclerView;

    /**
     * Count of accepted nested scrolls not yet stopped; the animation listeners force it back to 0
     * when a snap ends.
     */
    int nestedScrollDepth = 0; 

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerOverScrollListener(this);

    private float lastTouchY = 0;

    public OverScrollViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        // Missing attributes default to 0 or false. overScrollEnabled is not set here, so it stays
        // false until setTopOverScrollDistance is given a positive value.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OverScrollViewLayout);
        topOverScrollDistance = a.getDimensionPixelOffset(R.styleable.OverScrollViewLayout_osv_topOverScrollDistance, 0);
        bottomOverScrollRange = a.getDimensionPixelOffset(R.styleable.OverScrollViewLayout_osv_bottomOverScrollRange, 0);
        topOverScrollEnabled = a.getBoolean(R.styleable.OverScrollViewLayout_osv_topOverScrollEnabled, false);
        bottomDamping = a.getFloat(R.styleable.OverScrollViewLayout_osv_bottomDamping, 0F);
        topDamping = a.getFloat(R.styleable.OverScrollViewLayout_osv_topDamping, 0F);
        contentLayoutId = a.getResourceId(R.styleable.OverScrollViewLayout_osv_contentLayout, 0);
        a.recycle();

        scroller = new OverScroller(context);
        nestedFlingTracker = new FlingVelocityTracker(context);
        scrollTracker = new FlingVelocityTracker(context);
    }

    public void setOverScrollCallback(OverScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * A positive distance turns both top over-scroll flags on; zero or negative turns both off.
     * This also changes the lower clamp in scrollTo.
     */
    public void setTopOverScrollDistance(int distance) {
        if (distance > 0) {
            topOverScrollDistance = distance;
            topOverScrollEnabled = true;
            overScrollEnabled = true;
        } else {
            topOverScrollDistance = 0;
            topOverScrollEnabled = false;
            overScrollEnabled = false;
        }
    }

    public int getOverScrollOffset() {
        return overScrollOffset;
    }


    /**
     * Sums contentLayout's vertical padding and each visible child's larger height: its
     * unconstrained measure or its laid-out height. It pins the layout to that height and
     * subtracts the given offset, floored at 0. With padding 10 + 10, children 100 and 60, and
     * offset 50, the sum is 180 and the result is 130. Without a content layout, topMaxScroll is
     * returned unchanged.
     */
    public int computeTopMaxScroll(int overScrollOffset) {
        if (contentLayoutId != 0 && contentLayout == null) {
            contentLayout = (LinearLayout) findViewById(contentLayoutId);
        }
        if (contentLayout != null) {
            int computeTopMaxScrollDis = contentLayout.getPaddingTop() + contentLayout.getPaddingBottom();
            View child;
            for (int count = 0; count < contentLayout.getChildCount(); count++) {
                child = contentLayout.getChildAt(count);
                if (child.getVisibility() == VISIBLE) {
                    child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    Logger.log("OverScrollViewLayout", "computeTopMaxScrollDis:" + child.getMeasuredHeight() + " - " + child.getHeight());
                    computeTopMaxScrollDis += Math.max(child.getMeasuredHeight(), child.getHeight());
                }
            }
            contentLayout.getLayoutParams().height = computeTopMaxScrollDis;
            contentLayout.requestLayout();
            topMaxScroll = computeTopMaxScrollDis;
            Logger.log("OverScrollViewLayout", "TOP_MAX_SCROLL_DIS:" + topMaxScroll + "-" + overScrollOffset);
            topMaxScroll -= overScrollOffset;
            if (topMaxScroll < 0) {
                topMaxScroll = 0;
            }
        }
        return topMaxScroll;
    }

    /**
     * True while the header is partly hidden: 0 < scrollY <= topMaxScroll.
     */
    private boolean isScrollingWithinTop() {
        return getScrollY() > 0 && getScrollY() <= topMaxScroll;
    }

    public boolean isNestedScrolling() {
        return nestedScrollDepth > 0;
    }

    /**
     * Only vertical scrolls are taken. They are refused just when top over-scroll is fully
     * enabled, scrollY is negative or past topMaxScroll, and an over-scroll offset is still
     * showing.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && (!topOverScrollEnabled 
                || getScrollY() == 0 
                || isScrollingWithinTop() 
                || !overScrollEnabled 
                || overScrollOffset == 0);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        nestedScrollDepth += 1;
        // Anchors the drag distance that scrollTo uses to turn finger travel into over-scroll
        // offset.
        startTouchY = lastTouchY;
        // A leftover offset from an interrupted gesture is dropped, and the callback is told with
        // -1, -1.
        if (overScrollEnabled && overScrollOffset > 0 && callback != null) {
            overScrollOffset = 0;
            callback.onOverScrollUpdated(-1, -1, false);
        }
        // Stops any snap-back, so it doesn't fight the new drag; cancelAnimation skips the
        // listeners, so the depth just incremented survives.
        cancelAnimation();
        recyclerView = null;
        // Kept only for handing off upward fling velocity in onScrollChanged.
        if (target instanceof RecyclerView) {
            recyclerView = (RecyclerView) target;
        }
        nestedFlingTracker.reset();
        scrollTracker.reset();
        callbackActive = true;
    }

    @Override
    public void onStopNestedScroll(View child) {
        nestedScrollDepth -= 1;
        // A showing over-scroll offset springs back to 0 over 200 ms. Past the header (scrollY >
        // topMaxScroll), the view snaps back to topMaxScroll. At or above the top (scrollY <= 0),
        // it returns to 0. A partly hidden header stays where it is.
        if (overScrollEnabled && overScrollOffset != 0) {
            animateOverScrollReset(overScrollOffset, 200L);
        } else if (getScrollY() > 0) {
            if (!isScrollingWithinTop()) {
                animateScrollTo(topMaxScroll, 200L);
            }
        } else {
            animateScrollTo(0, 200L);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Finger moving up. Below the top edge, the whole dy is consumed but the view moves only
        // dy * (1 - topDamping), stopping at 0: dy 30 with damping 0.5 moves 15, unless scrollY is
        // -10, which caps it at 10.
        if (dy > 0) { 
            if (getScrollY() < 0) { 
                consumed[1] = dy;
                int cdy = (int) (1.0f * (dy) * (1 - topDamping) + 0);
                if (getScrollY() + cdy > 0) {
                    cdy = -getScrollY();
                }
                scrollBy(0, cdy);
            } else if (getScrollY() < topMaxScroll) { 
                consumed[1] = Math.min(dy, topMaxScroll - getScrollY());
                int cdy = consumed[1];
                scrollBy(0, cdy);
            } else if (!ViewCompat.canScrollVertically(target, 1)) {
                consumed[1] = dy;
                int cdy = (int) (1.0f * (dy) * (1 - bottomDamping) + 0);
                scrollBy(0, cdy);
            }
        } else if (dy < 0) { 
            // Finger moving down while past the header: the view moves back toward topMaxScroll,
            // damped by topDamping and not beyond it.
            if (getScrollY() > topMaxScroll) { 
                consumed[1] = dy;
                int cdy = (int) (1.0f * (dy) * (1 - topDamping) - 0);
                if (getScrollY() + cdy < topMaxScroll) {
                    cdy = topMaxScroll - getScrollY();
                }
                scrollBy(0, cdy);
            } else if (!ViewCompat.canScrollVertically(target, -1)) {
                consumed[1] = dy;
                int cdy = (int) (1.0f * (dy) * (1 - bottomDamping) - 0);
                scrollBy(0, cdy);
            }
        }
    }

    /**
     * Only records the velocity for the RecyclerView listener's average; returning false lets the
     * child fling normally.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        nestedFlingTracker.setNestedFlingVelocity(velocityY);
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        scrollTracker.setNestedFlingVelocity(velocityY);
        // While the header is partly hidden, the layout flings itself and claims the fling, so the
        // child gets none.
        if (getScrollY() < topMaxScroll && getScrollY() > -topOverScrollRange) {
            startFling((int) velocityY);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int dt = t - oldt;
        // Feeds per-frame scroll deltas to the tracker, so its velocity reflects the layout's own
        // fling or animation.
        scrollTracker.trackPosition(dt);

        // Hand the remaining upward velocity over to the list once the header is fully scrolled away
        if (dt > 0 && getScrollY() >= topMaxScroll && !isNestedScrolling() && recyclerView != null) {
            // Averages the measured speed with the pre-fling velocity, e.g. (3000 + 5000) / 2 =
            // 4000; only an upward result is passed on.
            int fastV = (scrollTracker.getClampedVelocity() + scrollTracker.getNestedFlingVelocity()) / 2;
            if (fastV > 0) {
                recyclerView.fling(0, fastV);
            }
        }

        if (callback != null) {
            callback.onScrollOffsetChanged(getScrollY(), isNestedScrolling());
            // Boundary events fire only on the frame that crosses topMaxScroll, judged against the
            // previous scrollY.
            if (lastScrollY < topMaxScroll && getScrollY() >= topMaxScroll) {
                callback.onTopBoundaryChanged(true, true);
            } else if (lastScrollY >= topMaxScroll && getScrollY() < topMaxScroll) {
                callback.onTopBoundaryChanged(false, true);
            }
        }
        lastScrollY = getScrollY();
    }

    public void startFling(int velocityY) {
        scroller.forceFinished(true);
        // Bounded between -topOverScrollRange and topMaxScroll; invalidate starts the
        // computeScroll loop that applies the positions.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, -topOverScrollRange, topMaxScroll);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before children see the event, so nested callbacks triggered by it read current
        // finger values.
        deltaY = ev.getY() - lastTouchY;
        lastTouchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (overScrollEnabled) {
            // Positive when the finger has moved down since the nested scroll began.
            float distance = lastTouchY - startTouchY; 
            // At the top edge the drag feeds the over-scroll offset instead of moving the view
            if (deltaY < 0 && overScrollOffset > 0 && -distance <= getScrollY()
                    || deltaY >= 0 && getScrollY() <= -topOverScrollRange) {
                // Dragged 80 px down at scrollY 0 with range 0 and distance 120 gives min(120, 80)
                // = 80; the return leaves scrollY unchanged.
                overScrollOffset = Math.min(topOverScrollDistance, (int) Math.abs(-distance + getScrollY() + topOverScrollRange));
                if (callback != null && callbackActive) {
                    callbackActive = callback.onOverScrollUpdated(overScrollOffset, topOverScrollDistance, isNestedScrolling());
                }
                return;
            }
        }

        // With over-scroll disabled, the view itself may scroll up to topOverScrollDistance below
        // 0; when enabled, the limit is -topOverScrollRange. Scrolls from scrollBy, the scroller
        // and the scrollY animator all pass through these clamps.
        int scrollDistance = topOverScrollRange + (overScrollEnabled ? 0 : topOverScrollDistance);
        int bottomMaxScroll = bottomOverScrollRange + topMaxScroll;
        if (y < -scrollDistance) {
            y = -scrollDistance;
        }
        if (y > bottomMaxScroll) {
            y = bottomMaxScroll;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    /**
     * A positive direction is true while scrollY - direction stays above -(topOverScrollDistance +
     * topOverScrollRange); otherwise it is true while scrollY - direction stays below
     * bottomOverScrollRange + topMaxScroll.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return getScrollY() - direction > -(topOverScrollDistance + topOverScrollRange);
        } else {
            return (getScrollY() - direction) < bottomOverScrollRange + topMaxScroll;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and schedules another until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public interface OverScrollCallback {
        void onScrollYChanged(int y);

        void onScrollOffsetChanged(int offset, boolean byNested);

        /**
         * Returning false stops further offset reports for the current gesture; (-1, -1, false)
         * signals that a leftover offset was cleared.
         */
        boolean onOverScrollUpdated(int offset, int range, boolean byNested);

        void onTopBoundaryChanged(boolean reachBoundary, boolean byNested);
    }

    final void cancelAnimation() {
        if (animatorSet != null) {
            // Listeners go first so cancel doesn't run their cancel handlers, which would zero
            // nestedScrollDepth and overScrollOffset.
            animatorSet.removeAllListeners();

            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
            animatorSet = null;
        }
    }

    public void animateScrollTo(int endY, long delta) {
        animateScrollY(getScrollY(), endY, delta);
    }

    public void animateOverScrollReset(int startOffset, long delta) {
        cancelAnimation();

        overScrollOffset = startOffset;
        animatorSet = new AnimatorSet();
        // Animates a plain int from the current offset to 0; the update listener writes each value
        // back into overScrollOffset.
        ValueAnimator mOffsetAnimator = ObjectAnimator.ofInt(overScrollOffset, 0);
        mOffsetAnimator.addUpdateListener(new OffsetAnimatorUpdateListener(this));
        mOffsetAnimator.setDuration(delta);
        animatorSet.play(mOffsetAnimator);
        animatorSet.addListener(new OverScrollAnimatorListener(this));
        animatorSet.start();
    }

    public void animateScrollY(int startY, int endY, long delta) {
        cancelAnimation();
        List<Animator> list = new ArrayList<>();
        AnimatorSet mAnimatorScroll = new AnimatorSet();
        // Drives setScrollY, so every frame goes through this class's scrollTo and its clamps.
        ObjectAnimator mScrollYAnimator = ObjectAnimator.ofInt(this, "scrollY", startY, endY);
        mAnimatorScroll.play(mScrollYAnimator);
        mAnimatorScroll.setDuration(delta);
        list.add(mAnimatorScroll);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(list);
        animatorSet.addListener(new ScrollAnimatorListener(this));
        animatorSet.start();
    }


    /**
     * Estimates how far a fling at a given velocity travels, using the same spline-deceleration
     * formula as Android's OverScroller, scaled by screen density.
     */
    class FlingHelper {
        private final float FRICTION_DISTANCE = 0.84f;
        private final float GRAVITY_EARTH = 386.0878f;
        private final float INCH = 0.35f;
        private float physicalCoefficient = 1.0f;
        private float mDecelerationRatio = (float) (Math.log(0.78) / Math.log(0.9));
        private float mFlingFriction = ViewConfiguration.getScrollFriction();

        FlingHelper() {
            // In the layout editor, physicalCoefficient stays 1.0 and AppContext is not consulted.
            if (!isInEditMode()) {
                physicalCoefficient = AppContext.getContext().getResources().getDisplayMetrics().density * 160.0f * GRAVITY_EARTH * FRICTION_DISTANCE;
            }
        }

        private double getDecelerationLog(int v) {
            return Math.log(INCH * Math.abs(v) / (mFlingFriction * physicalCoefficient));
        }

        /**
         * Uses only the velocity's magnitude; a velocity of 0 gives a log of negative infinity and
         * so a distance of 0.
         */
        final double getSplineFlingDistance(int v) {
            final double l = getDecelerationLog(v);
            final double decelMinusOne = mDecelerationRatio - 1.0;
            return mFlingFriction * physicalCoefficient * Math.exp(mDecelerationRatio / decelMinusOne * l);
        }

    }

    private AnimatorSet animatorSet;


}
