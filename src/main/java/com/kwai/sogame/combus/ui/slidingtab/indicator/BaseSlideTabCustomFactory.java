/*
 * Describes one kind of tab in a sliding tab strip built on a RecyclerView: a layout id, a holder
 * to create for each tab view, and an optional indicator decoration, with the default returning
 * none. ItemData keeps each tab's state (selection, activation, scroll progress, offsets and
 * widths) and a link back to its holder. The holder stores the ItemData it is bound to and
 * measures its own view. Decoration reads the bound holders' views through the layout manager to
 * place the indicator. updateIndicator must run before drawIndicator, because the draw step
 * depends on the target flag that the update sets.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator;

import android.graphics.Canvas;
import android.support.annotation.FloatRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseSlideTabCustomFactory<DATA extends BaseSlideTabCustomFactory.ItemData,
        HOLDER extends BaseSlideTabCustomFactory.BaseTabItemHolder,
        DECORATION extends BaseSlideTabCustomFactory.Decoration> {

    @LayoutRes
    public abstract int getLayoutResId();

    @NonNull
    public abstract HOLDER createHolder(View itemView, TabSelector tabSelector);

    @Nullable
    public DECORATION getDecoration() {
        return null;
    }

    public abstract static class BaseTabItemHolder<D extends ItemData> extends
            RecyclerView.ViewHolder {
        private D data;

        /**
         * The click listener is attached only when a selector is given, so a holder created with a
         * null selector leaves its view without this listener.
         */
        public BaseTabItemHolder(View itemView, TabSelector tabSelector) {
            super(itemView);
            if (tabSelector != null) {
                itemView.setOnClickListener(new TabItemClickListener(this, tabSelector));
            }
        }

        /** The item last bound, or null before the first bindData. */
        protected D getData() {
            return data;
        }

        public int measureWidth() {
            if (itemView != null) {
                // Both axes are measured as UNSPECIFIED, so the result is the view's natural width
                // with no limit from the strip; it is 0 when there is no itemView.
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                return itemView.getMeasuredWidth();
            } else {
                return 0;
            }
        }

        public int getMarginWidth() {
            // Sums the left and right margins of the view's current layout params, or gives 0 when
            // the view has no params yet.
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (layoutParams != null) {
                return layoutParams.leftMargin + layoutParams.rightMargin;
            }
            return 0;
        }

        public abstract void onBind();

        /**
         * The data is stored before onBind runs, so onBind can read the new item through
         * getData().
         */
        public final void bindData(D data) {
            this.data = data;
            onBind();
        }

        public int getSpacing() {
            return 0;
        }
    }

    public abstract static class ItemData<H extends BaseTabItemHolder> {

        /**
         * The value may be negative or positive within ±1, which lets it record how far the scroll
         * has moved from this tab's center in either direction.
         */
        @FloatRange(from = -1.0f, to = 1.0f)
        private float scrollProgress;
        private boolean selected = false;
        private boolean active = false;

        private int itemPosition;
        private int itemType;
        private int leftOffset = 0;
        private int rightOffset = 0;
        /**
         * Extra length to handle; updateIndicator reads it from the target holder's data and
         * passes it on as the indicator's extra width.
         */
        private int extraWidth = 0; //需要额外处理的长度
        /** Width the tab view is given; 0 until the strip measured it. */
        private int tabWidth = 0;

        private H holder;

        public ItemData(int position, int type) {
            itemPosition = position;
            itemType = type;
        }

        public int getPosition() {
            return itemPosition;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * item 被激活
         */
        public abstract void onActivated();

        /**
         * 滚动位置变化
         */
        public abstract void onScrollChanged();

        /**
         * item 被取消激活
         */
        public abstract void onDeactivated();

        public boolean isActive() {
            return active;
        }

        /**
         * The flag is set before the callback runs, so onActivated and onDeactivated already see
         * the new isActive() value.
         */
        public final void activate() {
            active = true;
            onActivated();
        }

        public final void deactivate() {
            active = false;
            onDeactivated();
        }

        /**
         * 滚动中心的偏移量
         */
        public float getScrollProgress() {
            return scrollProgress;
        }

        /**
         * 滚动偏移量改变且处于激活状态时调用 onScrollChanged
         */
        public final void setScrollProgress(@FloatRange(from = -1.0f, to = 1.0f)
                                                    float scrollProgress) {
            // Setting the same value again does nothing. A new value is always stored, but
            // onScrollChanged fires only while the item is active, so an inactive tab updates
            // silently.
            if (this.scrollProgress != scrollProgress) {
                this.scrollProgress = scrollProgress;
                if (isActive()) {
                    onScrollChanged();
                }
            }
        }

        public final int getLeftOffset() {
            return leftOffset;
        }

        public final void setLeftOffset(int leftOffset) {
            this.leftOffset = leftOffset;
        }

        public final int getRightOffset() {
            return rightOffset;
        }

        public final void setRightOffset(int rightOffset) {
            this.rightOffset = rightOffset;
        }

        public final int getExtraWidth() {
            return extraWidth;
        }

        public final void setExtraWidth(int extraWidth) {
            this.extraWidth = extraWidth;
        }

        public final int getTotalOffset() {
            return getLeftOffset() + getRightOffset();
        }

        public final int getTabWidth() {
            return tabWidth;
        }

        public final void setTabWidth(int tabWidth) {
            this.tabWidth = tabWidth;
        }

        /** The tab width plus its offsets (margins): the room the tab takes in the strip. */
        public final int getOccupiedWidth() {
            return tabWidth + getTotalOffset();
        }

        public final void resetOffsets() {
            leftOffset = 0;
            rightOffset = 0;
        }

        @Nullable
        public H getHolder() {
            // The holder is returned only while its layout position still equals this item's
            // position. A holder that was recycled and is now showing another tab gives null, and
            // so does a tab that has never been bound.
            if (holder != null && holder.getLayoutPosition() == itemPosition) {
                return holder;
            } else {
                return null;
            }
        }

        public void setHolder(H holder) {
            this.holder = holder;
        }
    }

    public abstract static class Decoration {
        private int position;
        private int pageIndex;
        private int positionState = 0;
        private boolean hasTarget = false;

        // 只在第一次 prepareIndicator 时初始化 indicator 位置
        private boolean initialized = false;

        /**
         * 计算出的 indicator 中心位置与当前 item 的额外长度
         */
        public final void updateIndicator(int setPage, int setState, float setProgress,
                                          @NonNull List<ItemData> itemDataList,
                                          RecyclerView.LayoutManager
                                                  layoutManager) {
            // When the tab for this page has no matching holder (for example, it is off screen),
            // hasTarget is cleared and drawIndicator draws nothing until a later update finds the
            // holder.
            BaseTabItemHolder holder = itemDataList.get(setPage).getHolder();
            if (holder == null) {
                hasTarget = false;
                return;
            }
            hasTarget = true;
            int indicatorX;
            int indicatorExtraWidth;
            if (setState == 0) {
                RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // The center is taken over the decorated bounds widened by the margins. Left 40,
                // leftMargin 10, right 140, rightMargin 10 gives (30 + 150) / 2 = 90.
                indicatorX = (layoutManager.getDecoratedLeft(holder.itemView) - layoutParams.leftMargin
                        + (layoutManager.getDecoratedRight(holder.itemView) + layoutParams.rightMargin)) / 2;
                indicatorExtraWidth = holder.data.getExtraWidth();
            } else {
                RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                indicatorX = (layoutManager.getDecoratedLeft(holder.itemView) - layoutParams.leftMargin
                        + (layoutManager.getDecoratedRight(holder.itemView) + layoutParams.rightMargin)) / 2;
                indicatorExtraWidth = holder.data.getExtraWidth();
                // 滑动中：按进度向下一个 item 的中心插值
                BaseTabItemHolder nextHolder = itemDataList.get(setPage + 1).getHolder();
                if (nextHolder != null) {
                    RecyclerView.LayoutParams nextLayoutParams =
                            (RecyclerView.LayoutParams) nextHolder.itemView.getLayoutParams();
                    // Moves linearly from the current center toward the next tab's center. With
                    // center 100, next center 200 and progress 0.25, the result is 100 + 100 ×
                    // 0.25 + 0.5 = 125.5, which is cut to 125; the 0.5 makes the cast round to
                    // nearest. If the next tab has no holder, the current center is kept.
                    indicatorX = (int) (indicatorX + ((layoutManager.getDecoratedLeft(nextHolder.itemView)
                            - nextLayoutParams.leftMargin
                            + (layoutManager.getDecoratedRight(nextHolder.itemView)
                            + nextLayoutParams.rightMargin)) / 2 - indicatorX) * setProgress
                            + 0.5F);
                }
            }
            onIndicatorUpdate(setPage, setProgress, indicatorX, indicatorExtraWidth);
        }

        public final void setPosition(int setPosition, int state) {
            // A non-zero state records a position only when the stored state is 0. The position
            // seen at the start of a scroll is therefore kept until a state of 0 arrives, which
            // overwrites both fields.
            if (state != 0) {
                if (positionState == 0) {
                    positionState = state;
                    position = setPosition;
                }
            } else {
                positionState = state;
                position = setPosition;
            }
        }

        public final void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        /**
         * 有目标 item 时才执行 onDraw
         */
        public final void drawIndicator(Canvas canvas) {
            if (hasTarget) {
                onDraw(canvas);
            }
        }

        /**
         * 第一次调用时以当前页初始化 indicator 位置
         */
        public void prepareIndicator(int setPage, int setState, float setProgress,
                                     @NonNull List<ItemData> currentIndicatorData,
                                     RecyclerView.LayoutManager layoutManager) {
            // Only the first call has an effect. It ignores the given state and progress and
            // places the indicator at rest on setPage (state 0, progress 0). Later calls do
            // nothing unless a subclass overrides this method.
            if (!initialized) {
                initialized = true;
                updateIndicator(setPage, 0, 0.0F, currentIndicatorData, layoutManager);
            }
        }

        /**
         * Receives the page, the progress, the computed center X in the layout manager's
         * coordinates, and the target tab's extra width. It is called only when a target holder
         * was found.
         */
        protected abstract void onIndicatorUpdate(int position, float progress, int indicatorX,
                                                  int extraWidth);

        public abstract void onDraw(Canvas canvas);
    }
}
