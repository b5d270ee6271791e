/*
 * Hosts a horizontal RecyclerView of thumbnails and steers its dragging through nested scrolling,
 * so the strip can slide under the fixed ClipBorderView frame. The list starts with a left padding
 * of sideMargin + handleWidth. Dragging left first uses up that padding (leftOffset), then, once
 * the list can scroll no further, scrolls this layout itself (scrollOffset); dragging right gives
 * back scrollOffset before padding. Movement below the touch slop is swallowed, and flings are
 * refused. The ScrollListener hears onRangeChanged when a nested scroll stops, and getPixelOffset
 * turns a border position into a content offset built from leftOffset, scrollOffset and the first
 * visible thumbnail.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.videoprocess.contract.ScrollListener;

public class ClipThumbListView extends LinearLayout implements NestedScrollingParent {

    public static final int edgePadding = DisplayUtils.dip2px(AppContext.getContext(), 20.0F);

    /**
     * A non-static inner class, so it can read the layout's leftOffset and scrollOffset.
     */
    class ThumbRecyclerView extends RecyclerView {

        public ThumbRecyclerView(Context context) {
            super(context);
        }

        @Override
        public boolean fling(int velocityX, int velocityY) {
            return false;
        }

        // 设置滚动需计算偏移量
        public int calcScrollX(int dx) {
            // ThumbListView仍有左侧Padding时，不加第一个可见元素的偏移量
            if (leftOffset < ClipBorderView.sideMargin + ClipBorderView.handleWidth) {
                return leftOffset + dx - ClipBorderView.sideMargin + Math.abs(scrollOffset);
            } else {
                return leftOffset + getFirstItemOffset() + Math.abs(scrollOffset) + dx
                        - ClipBorderView.sideMargin;
            }
        }

        // 获取第一个可见的元素在x轴上占据的距离
        public int getFirstItemOffset() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.findViewByPosition(position);
            // Assumes every item has the first visible item's width and that at least one item is
            // laid out, e.g. position 3, width 60 and left -20 give 200.
            return position * view.getWidth() - view.getLeft();
        }
    }

    private ScrollListener scrollListener;

    private ThumbRecyclerView thumbList;
    /**
     * Updated on every layout, unlike ClipBorderView's width.
     */
    private int viewWidth;

    // 左侧padding已消耗的距离，padding为 sideMargin + handleWidth - leftOffset
    private int leftOffset;

    // 自身的滚动偏移量
    private int scrollOffset;

    // 累计的未超过touchSlop的滚动距离
    private int pendingScroll;

    public ClipThumbListView(Context context) {
        this(context, null);
    }

    public ClipThumbListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipThumbListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThumbs(context);
    }

    private void initThumbs(Context context) {
        thumbList = new ThumbRecyclerView(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        thumbList.setLayoutManager(layoutManager);
        thumbList.setOnFlingListener(new ClipThumbFlingListener(this));
        addView(thumbList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // This padding is what leftOffset consumes; it is always rewritten as sideMargin +
        // handleWidth - leftOffset.
        thumbList.setPadding(ClipBorderView.sideMargin + ClipBorderView.handleWidth, 0, 0, 0);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        thumbList.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = r - l;
    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed) {
        // Any Throwable from the default handling is logged and swallowed, so nested scrolling
        // carries on.
        try {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } catch (Throwable throwable) {
            Logger.e(throwable.toString());
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Same guard as in onNestedScroll.
        try {
            super.onNestedScrollAccepted(child, target, axes);
        } catch (Throwable throwable) {
            Logger.e(throwable.toString());
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onStopNestedScroll(@NonNull View child) {
        // Does not call super; this is the one point where the list's drag is reported to the
        // listener.
        if (scrollListener != null) {
            scrollListener.onRangeChanged();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll on any axis, so every child drag reaches onNestedPreScroll.
        return true;
    }

    /**
     * 根据dx计算需要消耗的两种距离（padding或自身滚动值），
     * 优先消耗一种，不足时再消耗另一种；累计滚动未超过touchSlop时直接消耗全部dx
     **/
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        boolean canUseScrollOffset = false;
        boolean canUsePadding = false;
        int needScrollOffset = 0;
        int needPadding = 0;

        // Left drag: padding goes first, then this layout's own scroll once the list is at its
        // end; consumed[0] tells the list how much of dx it must not apply itself.
        if (dx > 0) {
            // 当左滚时 优先处理padding
            if (leftOffset < ClipBorderView.sideMargin + ClipBorderView.handleWidth - viewWidth
                    + thumbList.getRight()) {
                canUsePadding = ClipBorderView.sideMargin + ClipBorderView.handleWidth - leftOffset
                        > dx;
                if (canUsePadding) {
                    needPadding = dx;
                } else {
                    needPadding = ClipBorderView.sideMargin + ClipBorderView.handleWidth
                            - leftOffset;
                }
            }

            // needScrollOffset is the smaller of the room left before S - viewWidth + getRight()
            // and the part of dx not taken by padding.
            if (!canUsePadding && !thumbList.canScrollHorizontally(1)) {
                // RecyclerView无法继续滚动时，再滚动自身
                if (scrollOffset < ClipBorderView.sideMargin + ClipBorderView.handleWidth
                        - viewWidth + thumbList.getRight()) {
                    int scrollLeft = ClipBorderView.sideMargin + ClipBorderView.handleWidth
                            - scrollOffset - viewWidth + thumbList.getRight();
                    if (scrollLeft <= dx - needPadding) {
                        needScrollOffset = ClipBorderView.sideMargin + ClipBorderView.handleWidth
                                - scrollOffset - viewWidth + thumbList.getRight();
                    } else {
                        needScrollOffset = dx - needPadding;
                    }
                }
            }

            // Below the touch slop the whole dx is consumed and nothing moves, so tiny drags
            // neither shift the padding nor scroll the list; pendingScroll is cleared once the
            // slop is passed.
            if (needPadding > 0) {
                pendingScroll = pendingScroll + dx;
                if (pendingScroll
                        < ViewConfiguration.get(AppContext.getContext())
                        .getScaledTouchSlop()) {
                    consumed[0] = dx;
                    return;
                }
                pendingScroll = 0;
                leftOffset += needPadding;
                thumbList.setPadding(
                        ClipBorderView.sideMargin + ClipBorderView.handleWidth - leftOffset,
                        0, 0, 0);
            }
            if (needScrollOffset > 0) {
                pendingScroll = pendingScroll + dx;
                if (pendingScroll
                        < ViewConfiguration.get(AppContext.getContext())
                        .getScaledTouchSlop()) {
                    consumed[0] = dx;
                    return;
                }
                pendingScroll = 0;
                scrollOffset += needScrollOffset;
                scrollTo(scrollOffset, 0);
            }
            // Whatever is not consumed here is left for the RecyclerView to scroll.
            int appliedMove = needScrollOffset + needPadding;
            if (appliedMove > 0) {
                consumed[0] = appliedMove;
            }
        }

        // Right drag mirrors the left one: scrollOffset is given back first, then padding once the
        // list is at its start.
        if (dx < 0) {
            // 当右滚时 优先处理scrollOffset
            if (Math.abs(scrollOffset) > 0) {
                canUseScrollOffset = Math.abs(scrollOffset) > Math.abs(dx);
                if (canUseScrollOffset) {
                    needScrollOffset = dx;
                } else {
                    needScrollOffset = -scrollOffset;
                }
            }

            if (!canUseScrollOffset && !thumbList.canScrollHorizontally(-1)) {
                // RecyclerView已滚动到开头时，再处理padding
                canUsePadding = Math.abs(leftOffset) > Math.abs(dx - needScrollOffset);
                if (canUsePadding) {
                    needPadding = dx - needScrollOffset;
                } else {
                    needPadding = -leftOffset;
                }
            }
            if (needScrollOffset < 0) {
                pendingScroll = pendingScroll + dx;
                // Math.abs is needed because pendingScroll is negative on this side.
                if (Math.abs(pendingScroll)
                        < ViewConfiguration.get(AppContext.getContext())
                        .getScaledTouchSlop()) {
                    consumed[0] = dx;
                    return;
                }
                pendingScroll = 0;
                if (canUseScrollOffset) {
                    scrollOffset += dx;
                } else {
                    // When dx exceeds what is left, scrollOffset is set to exactly zero rather
                    // than going past it; leftOffset is treated the same way below.
                    scrollOffset = 0;
                }
                scrollTo(scrollOffset, 0);
            }
            if (needPadding < 0) {
                pendingScroll = pendingScroll + dx;
                if (Math.abs(pendingScroll)
                        < ViewConfiguration.get(AppContext.getContext())
                        .getScaledTouchSlop()) {
                    consumed[0] = dx;
                    return;
                }
                pendingScroll = 0;
                if (canUsePadding) {
                    leftOffset = leftOffset + dx - needScrollOffset;
                } else {
                    leftOffset = 0;
                }
                thumbList.setPadding(
                        ClipBorderView.sideMargin + ClipBorderView.handleWidth - leftOffset,
                        0, 0, 0);
            }
            int actualMove = needScrollOffset + needPadding;
            if (actualMove < 0) {
                consumed[0] = actualMove;
            }
        }
    }

    /**
     * Only valid after layout with items present, since calcScrollX reads the first visible item.
     */
    public int getPixelOffset(int dx) {
        return thumbList.calcScrollX(dx);
    }
}
