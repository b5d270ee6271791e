/*
 * Forwards its own drags to an ancestor through the nested scrolling protocol instead of scrolling
 * itself, and every NestedScrollingChild method is passed to a NestedScrollingChildHelper.
 * onTouchEvent starts a vertical nested scroll on down and offers each move's displacement from
 * the down point to the nested parent and to a FlingVelocityTracker. On up it passes a fast enough
 * velocity to the nearest NestedScrollingParent, and both up and cancel end the nested scroll.
 * onInterceptTouchEvent uses the OverScrollViewLayout ancestor found at attach: once past the
 * touch slop, a drag in a direction that ancestor can scroll is taken from the children.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.kwai.chat.components.log.Logger;

//实现 NestedScrollingChild，接受嵌套 view 过度滚动传递的 NestedScrollingParent

public class NestedScrollLinearLayout extends LinearLayout implements NestedScrollingChild {

    //子 View 处理 down 事件，startNestedScroll 会被调用
    //move 事件中调用 overScrollEffect.trackPosition(dy) 来统计有效 dy，并调用 dispatchNestedPreScroll

    //子 View 处理 up 事件，速度足够时把 fling 交给 NestedScrollingParent 处理

    private static final String TAG = "NestedScrollLinearLayout";

    /**
     * Scaled maximum fling velocity from ViewConfiguration, read once in the constructor.
     */
    private float maxFlingVelocity = 0;
    /**
     * Receives each move's dy from the down point, supplies the clamped velocity checked on up,
     * and is reset on up or cancel.
     */
    protected FlingVelocityTracker overScrollEffect;

    //经过 dispatchNestedPreScroll 偏移修正后的最近触摸坐标
    private int lastTouchX;
    private int lastTouchY;

    //down 获取到的坐标
    private int initialTouchX;
    private int initialTouchY;

    // 累计的嵌套滚动偏移，down 事件时清零
    private final int[] nestedOffset = new int[2];

    // dispatchNestedPreScroll 会将窗口偏移存在 scrollOffset 数组中
    // dispatchNestedPreScroll 会将父类消费掉的滑动值存在 scrollConsumed 数组中
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];


    //实现 NestedScrollingChild 时需要持有 NestedScrollingChildHelper 类，它能搞定大部分事情
    private NestedScrollingChildHelper childHelper;


    /**
     * Nearest OverScrollViewLayout ancestor, found on attach and cleared on detach. While it is
     * null, down starts a nested scroll with no axes and move never intercepts.
     */
    private OverScrollViewLayout parentLayout;

    public NestedScrollLinearLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parentLayout = null;

        // The helper must exist before the next line runs, because setNestedScrollingEnabled is
        // overridden to delegate to it.
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        ViewConfiguration vc = ViewConfiguration.get(context);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        overScrollEffect = new FlingVelocityTracker(context);

        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN, so this view keeps
        // receiving the move, up and cancel events that it turns into nested scroll calls.
        setClickable(true);
    }

    //实现 NestedScrollingChild 的基础方法，全部交给 childHelper
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    //dispatchNestedScroll 是在嵌套滚动的时候由子 View 传递 dx、dy 信息给父类
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    //dispatchNestedPreScroll 是滚动的时候，子类和嵌套的子类请求父类也消费 dx、dy
    //认真看一下这个流程，子类发送的一系列 dx、dy 会传递到父类，
    //父类会判断是否消费 dx、dy，如果消费了得处理 offset 坐标
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    //注意三个参数 velocityX, velocityY, consumed 代表的含义，fling 相关的 dispatch 都需要传递这些参数
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    //下面开始正常的 View override 方法

    @Override
    public boolean canScrollHorizontally(int direction) {
        // This view never scrolls its own content on either axis; its drags are passed on only
        // through the nested scroll calls.
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Initialize the nested offset on every MotionEvent#ACTION_DOWN.
        // 只要是 down 事件，就需要 clear 一下 offset 坐标了
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            nestedOffset[0] = nestedOffset[1] = 0;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                Logger.debug(TAG, "onTouchEvent ACTION_DOWN");
                // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10.6 becomes 11,
                // while the move branch below truncates instead.
                initialTouchX = lastTouchX = (int) (event.getX() + 0.5f);
                initialTouchY = lastTouchY = (int) (event.getY() + 0.5f);
                //发送开始嵌套 scroll 的消息，好让父类知道垂直方向要开始滚动了
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int x = (int) event.getX();
                final int y = (int) event.getY();

                // 相对 down 坐标的位移
                int dx = initialTouchX - x;
                // Positive when the finger moves left or up; e.g. down at y=100 and a move to y=60
                // give dy=40, measured again from the down point on each move.
                int dy = initialTouchY- y;
                Logger.debug(TAG,"onTouchEvent ACTION_MOVE " + dx + " " + dy);

                overScrollEffect.trackPosition(dy);

                // When a nested parent takes part, its consumed share is taken off dx and dy, and
                // the window shift it caused is added to nestedOffset.
                if (dispatchNestedPreScroll(dx, dy, scrollConsumed, scrollOffset)) {
                    dx -= scrollConsumed[0];
                    dy -= scrollConsumed[1];
                    Logger.debug(TAG,"onTouchEvent ACTION_MOVE mScrollConsumed[1]:" + scrollConsumed[1]);

                    //nestedOffset 累计每次嵌套滚动产生的偏移
                    nestedOffset[0] += scrollOffset[0];
                    nestedOffset[1] += scrollOffset[1];
                }

                // Subtracts the window shift currently held in scrollOffset from the raw
                // coordinates.
                lastTouchX = x - scrollOffset[0];
                lastTouchY = y - scrollOffset[1];
                break;
            }

            case MotionEvent.ACTION_UP: {
            Logger.debug(TAG,"onTouchEvent ACTION_UP");
            float v = overScrollEffect.getClampedVelocity();
            // Velocities of magnitude 20 or less are not passed on. Faster ones go to the first
            // NestedScrollingParent up the view tree as a vertical-only pre-fling, called on that
            // parent directly rather than through childHelper, and its return value is ignored.
            if (Math.abs(v) > 20){
                ViewParent vp = this.getParent();
                while (vp != null){
                    if (vp instanceof NestedScrollingParent){
                        ((NestedScrollingParent)vp).onNestedPreFling(this, 0, v);
                        break;
                    }
                    vp = vp.getParent();
                }
            }

            //后面的操作和 cancel 一样，所以就直接落下来了
            } //注意这里是没有 break，因为 up 和 cancel 都要表明结束嵌套 scroll
            case MotionEvent.ACTION_CANCEL: {
                Logger.debug(TAG,"onTouchEvent ACTION_CANCEL");
                // Ends the nested scroll started on down and resets the tracker before the next
                // gesture.
                stopNestedScroll();
                overScrollEffect.reset();
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        int dx;
        int dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //重要知识点： ACTION_DOWN 的时候发送嵌套开始滑行的信息，只有父类接收到这个消息，后续
                // ACTION_UP 的时候的 fling 信息才会被传递给父类的 onNestedPreFling 方法
                // 根据父 View 能否在水平、垂直方向滑动来决定嵌套滚动的方向

                // Clear the nested offsets
                nestedOffset[0] = nestedOffset[1] = 0;

                initialTouchX = lastTouchX = (int) (ev.getX() + 0.5f);
                initialTouchY = lastTouchY = (int) (ev.getY() + 0.5f);
                Logger.debug(TAG,"onInterceptTouchEvent ACTION_DOWN: mInitialTouchX:" + initialTouchX + " mInitialTouchY:" + initialTouchY);

                // Axes start empty and gain a bit for each axis the OverScrollViewLayout can
                // scroll in either direction, so a parent that can scroll neither way gets 0.
                int nestedScrollAxis = 0;
                if (parentLayout != null) {
                    if (parentLayout.canScrollHorizontally(1) || parentLayout.canScrollHorizontally(-1)) {
                        nestedScrollAxis |= ViewCompat.SCROLL_AXIS_HORIZONTAL;
                    }
                    if (parentLayout.canScrollVertically(1) || parentLayout.canScrollVertically(-1)) {
                        nestedScrollAxis  |= ViewCompat.SCROLL_AXIS_VERTICAL;
                    }
                }
                startNestedScroll(nestedScrollAxis);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int x = (int) (ev.getX() + 0.5f);
                final int y = (int) (ev.getY() + 0.5f);
                // Unlike onTouchEvent, displacement here is current minus down, so positive means
                // right or down, and it is passed straight in as the direction argument. E.g. down
                // at x=100 and a move to x=130 give dx=30; past the slop, a parent that can scroll
                // that way makes this view intercept. Its children then get ACTION_CANCEL, and
                // later events go to onTouchEvent.
                dx = x - initialTouchX;
                dy = y - initialTouchY;
                Logger.debug(TAG,"onInterceptTouchEvent ACTION_MOVE: mParent:" + parentLayout + " dx:" + dx + " dy:" + dy);
                if (parentLayout != null) {
                    // The static getTouchSlop returns a fixed pixel value that is not scaled for
                    // screen density.
                    if (Math.abs(dx) > ViewConfiguration.getTouchSlop()) {
                        if (parentLayout.canScrollHorizontally(dx)) {
                            // 父View可以在水平方向上滑动，拦截该事件
                            return true;
                        }
                    }
                    if (Math.abs(dy) > ViewConfiguration.getTouchSlop()) {
                        if (parentLayout.canScrollVertically(dy)) {
                            // 父View可以在垂直方向上滑动，拦截该事件
                            return true;
                        }
                    }
                }
                return super.onInterceptTouchEvent(ev);
            }
            default:
                Logger.debug(TAG,"onInterceptTouchEvent default " + ev.getAction() + " " + super.onInterceptTouchEvent(ev));
                return super.onInterceptTouchEvent(ev);
        }

        // Reached only after ACTION_DOWN, so the down itself is intercepted only if the superclass
        // decides to.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Stops at the first OverScrollViewLayout found, and because detach sets parentLayout to
        // null, each new attach searches the current ancestors again.
        while (parent != null && parentLayout == null) {
            if (parent instanceof OverScrollViewLayout) {
                parentLayout = (OverScrollViewLayout) parent;
            }
            parent = parent.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        parentLayout=null;
    }
}
