/*
 * Shows a row of tabs for a ViewPager as a horizontal RecyclerView and keeps it in step with the
 * pager. setup stores the config, and syncWithPager finishes the hookup once the view is attached
 * and has a width. The hookup registers the shared TabScrollListener on the pager, selects the
 * starting page, measures the tabs and hands out any leftover width. After that, pager callbacks
 * drive three things: tab activation and selection, the decoration's indicator position, and
 * SlidingLayoutManager's smooth scrolling. onDraw paints the indicator once the config is marked
 * initialized.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabIndicator extends RecyclerView implements TabSelector {

    @NonNull
    private TabAdapter adapter;

    @NonNull
    private TabScrollListener scrollListener;

    /**
     * Null until setup. selectTab, bindTab, layoutTabs and the pager callbacks dereference it
     * without a check, so they may run only after setup.
     */
    private SlideTabConfig tabModel;

    /**
     * Set by setup and never cleared. syncWithPager runs only once per config because it also
     * checks tabModel.isInitialized().
     */
    boolean pendingSetup = false;

    public SlidingTabIndicator(Context context) {
        this(context, null);
    }

    public SlidingTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With clipping to padding off, tabs scroll into the padding that applyPadding adds on the
        // left instead of being cut off at its edge.
        setClipToPadding(false);
        setClipChildren(false);
        // The adapter must be built here, before any setup, because its constructor snapshots the
        // padding from the XML attributes as the base padding.
        adapter = new TabAdapter();
        setAdapter(adapter);
        setLayoutManager(new SlidingLayoutManager(getContext()));
        scrollListener = new TabScrollListener();
        addOnScrollListener(scrollListener);
        getViewTreeObserver().addOnGlobalLayoutListener(new TabIndicatorLayoutListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching can complete a setup that was requested while the view was detached or had no
        // width.
        syncWithPager();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so the indicator is painted underneath the
        // tab views.
        if (tabModel != null && tabModel.getFactory().getDecoration() != null && tabModel.isInitialized()) {
            tabModel.getFactory().getDecoration().drawIndicator(canvas);
        }
    }

    /**
     * Holders receive this indicator as their TabSelector. The listener is told first, then
     * setCurrentItem makes the pager fire its page callbacks, which move the selection through
     * scrollListener.
     */
    @Override
    public void selectTab(BaseSlideTabCustomFactory.ItemData data) {
        if (tabModel.getListener() != null) {
            tabModel.getListener().onTabSelected(data);
        }
        tabModel.getViewPager().setCurrentItem(data.getPosition());
    }

    /**
     * Returns early unless a setup is pending, the view is attached and has a positive width, and
     * the config is not yet initialized. The width check matters because layoutTabs divides up
     * getWidth().
     */
    final void syncWithPager() {
        if (!pendingSetup || !isAttachedToWindow() || getWidth() <= 0 || tabModel == null
                || tabModel.isInitialized()) {
            return;
        }
        // Removing the listener before adding it means a repeated hookup never registers it twice.
        tabModel.getViewPager().removeOnPageChangeListener(scrollListener);
        tabModel.getViewPager().addOnPageChangeListener(scrollListener);
        // The config is marked initialized before selectPage and layout, so onDraw and
        // notifyCurrentPage start using the decoration from this point on.
        tabModel.markInitialized();
        scrollListener.selectPage(tabModel.getSelectedPosition());
        // For page 0 the pager is not moved; only a non-zero starting page is pushed to it.
        if (tabModel.getSelectedPosition() != 0) {
            tabModel.getViewPager().setCurrentItem(tabModel.getSelectedPosition());
        }
        adapter.layoutTabs();
        // Rebinding makes bindTab apply the widths that layoutTabs just computed.
        adapter.notifyDataSetChanged();
    }

    /** Binds the tabs, the factory and the pager; the hookup runs once the view is attached and laid out. */
    public void setup(SlideTabConfig config) {
        this.tabModel = config;
        // If the hookup cannot finish now, the flag lets the next onAttachedToWindow call complete
        // it.
        pendingSetup = true;
        syncWithPager();
    }

    /**
     * Only rebinds the tabs. Widths are not measured again, because layoutTabs is not called here.
     */
    public void notifyTabsChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class TabAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;

        TabAdapter() {
            inflater = LayoutInflater.from(getContext());
            // The base padding is captured once, so each applyPadding call adds to the original
            // padding rather than to padding added by an earlier layout pass.
            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();
        }

        @NonNull
        public BaseSlideTabCustomFactory.BaseTabItemHolder createTabHolder(@NonNull ViewGroup parent, int viewType) {
            return tabModel.getFactory().createHolder(
                    inflater.inflate(tabModel.getFactory().getLayoutResId(), parent, false),
                    SlidingTabIndicator.this);
        }

        public void bindTab(@NonNull BaseSlideTabCustomFactory.BaseTabItemHolder holder, int position) {
            BaseSlideTabCustomFactory.ItemData data = tabModel.getTabs().get(position);
            // The item's width is overridden only when a width has been measured (greater than 0)
            // and differs from the current one. Items never measured keep their layout width.
            if (data.getTabWidth() > 0 && holder.itemView.getLayoutParams() != null
                    && holder.itemView.getLayoutParams().width != data.getTabWidth()) {
                holder.itemView.getLayoutParams().width = data.getTabWidth();
            }
            // Each bind replaces the holder stored on the ItemData, so the data always points at
            // the holder that currently shows it.
            data.setHolder(holder);
            holder.bindData(data);
            // The holder's spacing is read after bindData, so it reflects the bound content.
            data.setExtraWidth(holder.getSpacing());
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTabHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTab((BaseSlideTabCustomFactory.BaseTabItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Reports zero before setup, so RecyclerView can lay out with no config.
            return tabModel == null ? 0 : tabModel.getTabs().size();
        }

        /**
         * Measures all tabs; when they do not fill the available width, the rest
         * goes to the padding or, in mode 1, is shared out as extra tab width.
         */
        void layoutTabs() {
            List<BaseSlideTabCustomFactory.ItemData> itemDataList = new ArrayList<>();
            int availableWidth = computeAvailableWidth();
            // One throwaway holder, with no selector, measures every tab. The parent is passed
            // only to build layout params; the view is not attached.
            BaseSlideTabCustomFactory.BaseTabItemHolder viewHolder = tabModel.getFactory().createHolder(
                    inflater.inflate(tabModel.getFactory().getLayoutResId(), SlidingTabIndicator.this, false), null);
            int foot = 0;
            for (BaseSlideTabCustomFactory.ItemData data : tabModel.getTabs()) {
                viewHolder.bindData(data);
                data.setTabWidth(viewHolder.measureWidth());
                data.setRightOffset(viewHolder.getMarginWidth());
                foot += data.getOccupiedWidth();
                itemDataList.add(data);
                // Once the running total reaches the available width the row must scroll, so no
                // padding or widening is applied and only the tabs seen so far get their offsets
                // reset. Tabs after the one that crosses the limit are not measured in this pass.
                if (foot >= availableWidth) {
                    for (BaseSlideTabCustomFactory.ItemData notUsed : itemDataList) {
                        notUsed.resetOffsets();
                    }
                    return;
                }
            }
            int remaining = availableWidth - foot;
            switch (tabModel.getDistributeMode()) {
                case 0:
                    applyPadding(remaining);
                    break;
                case 1:
                    // Worked example: available 1000, tabs occupying 700 across 3 tabs. remaining
                    // is 300 and space is 100, so padding gets 0 and each tab grows by 100. With
                    // 301 remaining, the 1 pixel left over by integer division goes to padding
                    // instead.
                    int space = remaining / getItemCount();
                    applyPadding(remaining - getItemCount() * space);
                    if (space > 0) {
                        for (BaseSlideTabCustomFactory.ItemData data : itemDataList) {
                            data.setTabWidth(data.getTabWidth() + space);
                        }
                        // Only this widened path keeps the right offsets recorded during
                        // measuring. Every other path, including a mode 1 share of 0 because
                        // remaining is smaller than the tab count, resets them below.
                        return;
                    }
                    break;
                default:
                    break;
            }
            for (BaseSlideTabCustomFactory.ItemData data : itemDataList) {
                data.resetOffsets();
            }
        }

        private int computeAvailableWidth() {
            // Uses the base padding, not the current one, so padding added earlier never shrinks
            // the space being measured against.
            return getWidth() - paddingLeft - paddingRight;
        }

        private void applyPadding(int remaining) {
            int horizontal;
            // Gravity 0 adds no padding, gravity 1 puts all of the leftover on the left, and any
            // other value puts half on the left. For example, 301 gives 150. The right padding
            // always stays at its base value.
            switch (tabModel.getGravityMode()) {
                case 0:
                    horizontal = 0;
                    break;
                case 1:
                    horizontal = remaining;
                    break;
                default:
                    horizontal = remaining / 2;
                    break;
            }
            setPadding(paddingLeft + horizontal, paddingTop, paddingRight, paddingBottom);
        }
    }

    private class SlidingLayoutManager extends LinearLayoutManager {

        private TabSmoothScroller smoothScroller;

        /**
         * The page last reported by onPageSelected.
         */
        int currentPosition;

        /**
         * The position and offset from the last accepted onPageScrolled call. They let a repeated
         * call be skipped while a smooth scroll for the same values is still running.
         */
        private int selectedIndex;

        private float selectedOffset;

        SlidingLayoutManager(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        /**
         * Rejects positions past the last tab. With 5 tabs, position 3 at offset 0.5 gives 3.5,
         * which passes; position 4 at offset 0.1 gives 4.1, which is rejected.
         */
        public void updateScrollPosition(int position, float positionOffset) {
            if (position < 0 || position + positionOffset > tabModel.getTabs().size() - 1) {
                return;
            }
            if (smoothScroller != null && smoothScroller.scrolling
                    && selectedIndex == position && selectedOffset == positionOffset) {
                return;
            }
            selectedIndex = position;
            selectedOffset = positionOffset;
            // Skips following the pager while the scrolled position is more than one page away
            // from the selected page, as during a setCurrentItem jump across several tabs.
            if (Math.abs(selectedIndex - currentPosition) > 1) {
                return;
            }
            int firstPosition = findFirstVisibleItemPosition();
            int lastPosition = findLastVisibleItemPosition();
            // The visible range is -1 when no children are laid out, and then there is nothing to
            // scroll.
            if (firstPosition == -1 || lastPosition == -1) {
                return;
            }
            // When the current tab is at or before the first visible item, the scroll targets the
            // next tab, anchored on the current one. When the next tab is at or past the last
            // visible item, it targets the current tab, anchored on the next one. Otherwise the
            // row stays put.
            if (selectedIndex <= firstPosition) {
                smoothScrollBetween(selectedIndex + 1, selectedIndex, selectedOffset);
            } else if (selectedIndex + 1 >= lastPosition) {
                smoothScrollBetween(selectedIndex, selectedIndex + 1, selectedOffset);
            }
        }

        private void smoothScrollBetween(int firstIndex, int lastIndex, float offset) {
            // A new scroller is created for each call, and startSmoothScroll stops any scroller
            // still running.
            smoothScroller = new TabSmoothScroller(SlidingTabIndicator.this.getContext(), firstIndex, lastIndex, offset);
            startSmoothScroll(smoothScroller);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            // After every layout pass, the indicator is recomputed for the selected page so it
            // matches the new child positions.
            scrollListener.notifyCurrentPage();
        }

        class TabSmoothScroller extends LinearSmoothScroller {

            final int step = 1;

            @FloatRange(from = 0.0D, to = 1.0D)
            private float offset;

            private int anchorPosition;

            boolean scrolling = false;

            TabSmoothScroller(Context context, int firstIndex, int lastIndex, float offset) {
                super(context);
                setTargetPosition(firstIndex);
                this.offset = offset;
                // Offsets of 0.001 or less count as resting on the page: no anchor is used and the
                // target is simply brought fully into view.
                if (this.offset > 0.001f) {
                    this.anchorPosition = lastIndex;
                } else {
                    this.anchorPosition = -1;
                }
            }

            @Override
            protected void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Without an anchor, the target view's edges are moved just inside the padded box.
                // With an anchor, a point offset across the anchor's width is used instead, and
                // the target only supplies the box edges.
                ItemDxInfo target = computeItemInfo(view);
                ItemDxInfo anchor = computeItemInfo(getAnchorView());
                int dx = 0;
                if (anchor == null) {
                    if (target.boxStart - (target.viewStart - 1) > 0) {
                        dx = target.boxStart - (target.viewStart - 1);
                    } else if (target.boxEnd - (target.viewEnd + 1) < 0) {
                        dx = target.boxEnd - (target.viewEnd + 1);
                    }
                } else {
                    // Example: anchor spanning 200 to 300 at offset 0.25 gives a point of 225.
                    // With the box at 40 to 1040 and a point of 1100, dx is 1040 - 1101 = -61.
                    // update(61) then moves the content left, so the point lands at 1039.
                    int distance = anchor.viewStart + (int) ((anchor.viewEnd - anchor.viewStart) * offset + 0.5f);
                    if (target.boxStart - (distance - 1) > 0) {
                        dx = target.boxStart - (distance - 1);
                    } else if (target.boxEnd - (distance + 1) < 0) {
                        dx = target.boxEnd - (distance + 1);
                    }
                }
                int time = calculateTimeForScrolling(dx);
                // No update is made when no time is needed, for example when dx is 0, so the
                // scroller stops without moving.
                if (time > 0) {
                    action.update(-dx, 0, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected void onStart() {
                super.onStart();
                // updateScrollPosition reads this flag to avoid restarting an identical scroll
                // that is still in progress.
                scrolling = true;
            }

            @Override
            protected void onStop() {
                super.onStop();
                scrolling = false;
            }

            /**
             * The view edges include the item's margins. The box edges are the layout manager's
             * content area inside its padding.
             */
            class ItemDxInfo {
                final int viewStart;
                final int viewEnd;
                final int boxStart;
                final int boxEnd;

                public ItemDxInfo(int viewStart, int viewEnd, int boxStart, int boxEnd) {
                    this.viewStart = viewStart;
                    this.viewEnd = viewEnd;
                    this.boxStart = boxStart;
                    this.boxEnd = boxEnd;
                }

                @Override
                public String toString() {
                    return "ItemDxInfo{" +
                            "viewStart=" + viewStart +
                            ", viewEnd=" + viewEnd +
                            ", boxStart=" + boxStart +
                            ", boxEnd=" + boxEnd +
                            '}';
                }
            }

            private TabSmoothScroller.ItemDxInfo computeItemInfo(View view) {
                if (view == null) {
                    return null;
                }
                // This is the scroller's own layout manager, which is null when the scroller is
                // not running.
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                    return null;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return new TabSmoothScroller.ItemDxInfo(
                        layoutManager.getDecoratedLeft(view) - params.leftMargin,
                        layoutManager.getDecoratedRight(view) + params.rightMargin,
                        layoutManager.getPaddingLeft(),
                        layoutManager.getWidth() - layoutManager.getPaddingRight());
            }

            private View getAnchorView() {
                // There is no anchor when none was set or when it equals the target.
                // findViewByPosition returns null for an anchor that is not laid out, which falls
                // back to the plain path.
                if (anchorPosition < 0 || anchorPosition == getTargetPosition()) {
                    return null;
                }
                return findViewByPosition(anchorPosition);
            }
        }
    }

    /**
     * A single instance listens both to the pager and to the tab row's own scrolling, and shares
     * the last page and offset between the two.
     */
    private class TabScrollListener extends RecyclerView.OnScrollListener implements ViewPager.OnPageChangeListener {

        private int stateFlag = 0;
        /**
         * Holds the previous positionOffsetPixels, not a ViewPager state constant. A non-zero
         * value means the pager was between pages at the last callback.
         */
        private int scrollState;
        private int selectedPage;
        private int currentPage;
        private float positionOffset;

        /**
         * Used once by syncWithPager. It sets both the selected page and the current page, and
         * marks the tab as selected and active.
         */
        public void selectPage(int page) {
            selectedPage = page;
            currentPage = page;
            BaseSlideTabCustomFactory.ItemData oldData = tabModel.getTabs().get(page);
            oldData.setSelected(true);
            oldData.activate();
            if (tabModel.getFactory().getDecoration() != null) {
                tabModel.getFactory().getDecoration().setPageIndex(page);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Keeps active exactly the tabs at position and, while the pager sits between pages,
            // position + 1. Example going forward from 2 to 3: tab 2 is deactivated. Tab 3 is
            // activated only if the pager was at rest, because otherwise it was already active as
            // the next tab. Tab 4 is activated if the pager is still moving.
            if (currentPage != position) {
                if (Math.abs(currentPage - position) == 1) {
                    if (currentPage < position) {
                        tabModel.getTabs().get(currentPage).deactivate();
                        if (scrollState == 0) {
                            tabModel.getTabs().get(position).activate();
                        }
                        if (positionOffsetPixels > 0 && position + 1 < tabModel.getTabs().size()) {
                            tabModel.getTabs().get(position + 1).activate();
                        }
                    } else {
                        // Going back, for example from 3 to 2: tab 4 is deactivated if the pager
                        // had been between pages. Tab 3 is deactivated only when the pager rests
                        // on 2, since a non-zero offset still shows it.
                        if (scrollState > 0 && currentPage + 1 < tabModel.getTabs().size()) {
                            tabModel.getTabs().get(currentPage + 1).deactivate();
                        }
                        if (positionOffsetPixels == 0) {
                            tabModel.getTabs().get(currentPage).deactivate();
                        }
                        tabModel.getTabs().get(position).activate();
                    }
                } else {
                    // Jumps of more than one page clear the old current tab and its neighbour,
                    // then activate the new tab and, if the pager is between pages, the one after
                    // it.
                    if (currentPage < position) {
                        tabModel.getTabs().get(currentPage).deactivate();
                        if (scrollState > 0 && currentPage + 1 < tabModel.getTabs().size()) {
                            tabModel.getTabs().get(currentPage + 1).deactivate();
                        }
                        tabModel.getTabs().get(position).activate();
                        if (positionOffsetPixels > 0 && position + 1 < tabModel.getTabs().size()) {
                            tabModel.getTabs().get(position + 1).activate();
                        }
                    } else {
                        if (scrollState > 0 && currentPage + 1 < tabModel.getTabs().size()) {
                            tabModel.getTabs().get(currentPage + 1).deactivate();
                        }
                        tabModel.getTabs().get(currentPage).deactivate();
                        if (positionOffsetPixels > 0 && position + 1 < tabModel.getTabs().size()) {
                            tabModel.getTabs().get(position + 1).activate();
                        }
                        tabModel.getTabs().get(position).activate();
                    }
                }
            } else {
                // On the same page, leaving rest activates the next tab and returning to rest
                // deactivates it.
                if (scrollState == 0 && positionOffsetPixels != 0 && position + 1 < tabModel.getTabs().size()) {
                    tabModel.getTabs().get(position + 1).activate();
                } else if (positionOffsetPixels == 0 && scrollState != 0 && position + 1 < tabModel.getTabs().size()) {
                    tabModel.getTabs().get(position + 1).deactivate();
                }
            }

            this.currentPage = position;
            // Saved for comparison on the next callback and for onScrolled.
            this.scrollState = positionOffsetPixels;
            this.positionOffset = positionOffset;
            ((SlidingLayoutManager) getLayoutManager()).updateScrollPosition(position, positionOffset);
            // The current tab gets a progress between 0 and 1 and the next tab gets that value
            // minus 1. For example, 0.3 gives 0.3 and -0.7.
            tabModel.getTabs().get(position).setScrollProgress(positionOffset);
            if (position + 1 < tabModel.getTabs().size()) {
                tabModel.getTabs().get(position + 1).setScrollProgress(positionOffset - 1.0f);
            }
            if (tabModel.getFactory().getDecoration() != null) {
                // A pixel offset of 0 means the pager rests on position.
                tabModel.getFactory().getDecoration().updateIndicator(position, positionOffsetPixels, positionOffset,
                        tabModel.getTabs(), getLayoutManager());
                // Triggers onDraw so the moved indicator is repainted.
                postInvalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            ((SlidingLayoutManager) getLayoutManager()).setCurrentPosition(position);
            // Moves the selected flag from the previous tab to the new one. The same position is
            // ignored.
            if (selectedPage != position) {
                tabModel.getTabs().get(selectedPage).setSelected(false);
                tabModel.getTabs().get(position).setSelected(true);
                selectedPage = position;
            }
            if (tabModel.getFactory().getDecoration() != null) {
                tabModel.getFactory().getDecoration().setPageIndex(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (tabModel.getFactory().getDecoration() != null) {
                // When the pager goes idle, the indicator snaps to the current page with zero
                // offset.
                tabModel.getFactory().getDecoration().setPosition(selectedPage, state);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    tabModel.getFactory().getDecoration().updateIndicator(currentPage, 0, 0.0F,
                            tabModel.getTabs(), getLayoutManager());
                    postInvalidate();
                }
            }
        }

        /**
         * Called after each layout of the tab row. It uses the selected page rather than the last
         * scrolled page.
         */
        public void notifyCurrentPage() {
            if (tabModel != null && tabModel.getFactory().getDecoration() != null && tabModel.isInitialized()) {
                tabModel.getFactory().getDecoration().updateIndicator(selectedPage, 0, 0F, tabModel.getTabs(),
                        getLayoutManager());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolling the tab row moves the tab views, so the indicator is recomputed with the
            // last pager values to stay under them.
            if (stateFlag == 0 && tabModel != null && tabModel.getFactory().getDecoration() != null) {
                tabModel.getFactory().getDecoration().updateIndicator(currentPage, scrollState, positionOffset,
                        tabModel.getTabs(), getLayoutManager());
                postInvalidate();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    }
}
