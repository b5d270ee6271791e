// Stand-in for the tab indicator of the ViewPagerIndicator library (no registry serves it): a
// horizontal row of the adapter's tab views; the selected tab is marked selected and gets the
// scroll bar's drawable behind it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabsLayout;
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private int currentItem = 0;
    private int pageScrollState = 0;
    private final Runnable dataObserver = this::rebuildTabs;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < tabsLayout.getChildCount() ? tabsLayout.getChildAt(i) : null;
            View tab = adapter.getView(i, old, tabsLayout);
            if (tab != old) {
                if (old != null) {
                    tabsLayout.removeViewAt(i);
                }
                tabsLayout.addView(tab, i);
            }
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
        }
        while (tabsLayout.getChildCount() > count) {
            tabsLayout.removeViewAt(tabsLayout.getChildCount() - 1);
        }
        markSelected();
    }

    private void onTabClick(View tab, int position) {
        if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(tab, position)) {
            return;
        }
        setCurrentItem(position);
    }

    @Override
    public void setCurrentItem(int item) {
        int count = tabsLayout.getChildCount();
        if (count > 0 && (item < 0 || item >= count)) {
            return;
        }
        int pre = currentItem;
        currentItem = item;
        markSelected();
        if (count > 0 && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(tabsLayout.getChildAt(item), item, pre);
        }
    }

    public void setCurrentItem(int item, boolean anim) {
        setCurrentItem(item);
        View tab = item >= 0 && item < tabsLayout.getChildCount() ? tabsLayout.getChildAt(item) : null;
        if (tab != null) {
            if (anim) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            } else {
                scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    /** Follows the pager while it is dragged: the row scrolls between the two tabs' centres. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View tab = position >= 0 && position < tabsLayout.getChildCount() ? tabsLayout.getChildAt(position) : null;
        if (tab == null) {
            return;
        }
        View next = position + 1 < tabsLayout.getChildCount() ? tabsLayout.getChildAt(position + 1) : tab;
        float centre = tab.getLeft() + tab.getWidth() / 2f
                + positionOffset * ((next.getLeft() + next.getWidth() / 2f) - (tab.getLeft() + tab.getWidth() / 2f));
        scrollTo((int) (centre - getWidth() / 2f), 0);
    }

    public void onPageScrollStateChanged(int state) {
        pageScrollState = state;
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    private void markSelected() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View tab = tabsLayout.getChildAt(i);
            boolean selected = i == currentItem;
            tab.setSelected(selected);
            if (scrollBar instanceof DrawableBar) {
                tab.setBackground(selected ? ((DrawableBar) scrollBar).getDrawable() : null);
            }
        }
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        markSelected();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.onIndicatorItemClickListener = listener;
    }
}
