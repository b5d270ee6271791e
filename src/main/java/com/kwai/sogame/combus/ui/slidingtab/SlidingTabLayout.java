package com.kwai.sogame.combus.ui.slidingtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.sogame.subbus.feed.ui.FeedTabTv;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)}. The
 * alternative is via the {@link IndicatorColorizer} which you can
 * use to provide your own implementation.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(IndicatorColorizer)}.
     */
    public interface IndicatorColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        @ColorInt
        int getIndicatorColor(int position);
    }

    public interface ChildColorizer {
        int getColor(@Nullable View child);
    }

    public interface TabViewCreatedListener {
        void onTabViewCreated(View tabView, int index);
    }

    public interface OnTabClickListener {
        void onTabSelected(int index);
    }

    public static final int TAB_MODE_FIXED = 0;
    public static final int TAB_MODE_EQUAL_WIDTH = 1;
    public static final int TAB_MODE_WEIGHTED = 2;

    /**
     * Inner class which updates the tab strip and scroll position as the pager scrolls.
     */
    private class InternalPageListener implements ViewPager.OnPageChangeListener {

        private int lastScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            int tabCount = getVisibleTabCount();
            // Positions are page indices. In weighted mode the strip also holds two spacer
            // children, so this count excludes them and guards against indexing a spacer or
            // nothing.
            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }

            // Feed mode resizes both the current and the next title during a drag. It only acts
            // when both children exist and both titles are FeedTabTv. On the last page there is no
            // next child, so nothing is resized.
            if (feedTabMode) {
                View currentChild = tabStrip.getChildAt(toChildIndex(position));
                View nextChild = tabStrip.getChildAt(toChildIndex(position + 1));

                if (currentChild != null && nextChild != null
                        && FeedTabTv.class.isInstance(currentChild.findViewById(tabTitleId)) && FeedTabTv.class.isInstance
                        (nextChild.findViewById(tabTitleId))) {
                    FeedTabTv currentTitleView = (FeedTabTv) currentChild.findViewById(tabTitleId);
                    FeedTabTv nextTitleView = (FeedTabTv) nextChild.findViewById(tabTitleId);

                    currentTitleView.updateTextSize(position, positionOffset);
                    nextTitleView.updateTextSize(position, positionOffset);
                }
            }

            tabStrip.setIndicatorPosition(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(toChildIndex(position));
            // Scrolls by the same fraction of the current tab's width as the page offset. For
            // example, offset 0.5 on a 200 px tab adds 100 px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            lastScrollState = state;

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While a drag or settle is in progress, onPageScrolled already moves the indicator.
            // Only an idle selection, such as a non-smooth setCurrentItem, has to jump here.
            if (lastScrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setIndicatorPosition(position, 0f);
                scrollToTab(position, 0);
            }

            // Child indices are shifted by one in weighted mode because the first child is a
            // spacer.
            final int tabIndex = toChildIndex(position);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(tabIndex == i);

                if (boldTitles) {
                    TextView text = (TextView) tabStrip.getChildAt(i).findViewById(tabTitleId);
                    // Falls back to the tab view itself when it has no child with the title id but
                    // is a TextView.
                    if (text == null && TextView.class.isInstance(tabStrip.getChildAt(i))) {
                        text = (TextView) tabStrip.getChildAt(i);
                    }
                    if (text != null) {
                        if (tabIndex == i) {
                            text.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            text.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
            }

            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }

    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    // Converts back to a page index, so a click on the first tab in weighted mode
                    // selects page 0, not 1.
                    final int index = toPageIndex(i);
                    if (tabClickListener != null) {
                        tabClickListener.onTabSelected(index);
                    }

                    viewPager.setCurrentItem(index);
                    return;
                }
            }
        }
    }

    private static final int SCROLL_OFFSET_DP = 24;
    private static final int TAB_PADDING_DP = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;

    private ViewPager viewPager;
    private InternalPageListener internalPageListener;
    private ViewPager.OnPageChangeListener pageListener;
    private TabViewCreatedListener tabCustomizer;
    private OnTabClickListener tabClickListener;

    private final TabStrip tabStrip;

    private int tabLayoutId;
    private int tabTitleId;

    private int scrollOffset;

    private int lastScrollPage = -1;
    private int lastScrollOffset = -1;

    private int tabMode = TAB_MODE_FIXED;
    private float textSize = 0;
    private boolean boldTitles = false;
    private SparseArray<String> contentDescriptions = new SparseArray<>();

    private boolean feedTabMode = false;

    public void setFeedTabMode(boolean feedTabMode) {
        this.feedTabMode = feedTabMode;
    }

    public TabStrip getTabStrip() {
        return tabStrip;
    }

    public void setTabGravity(int gravity) {
        tabStrip.setGravity(gravity);
    }

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Converts 24 dp to pixels. At density 3 this is 72 px, kept visible to the left of a
        // scrolled-to tab.
        scrollOffset = (int) (SCROLL_OFFSET_DP * getResources().getDisplayMetrics().density);

        tabStrip = new TabStrip(context);
        tabStrip.setGravity(Gravity.CENTER_HORIZONTAL);
        // The strip matches the parent width, and fillViewport is set, so gravity and weights can
        // spread tabs across the whole width when they fit.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link IndicatorColorizer} to be used.
     * <p/>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve similar effects.
     */
    public void setCustomTabColorizer(IndicatorColorizer tabColorizer) {
        tabStrip.setCustomColorizer(tabColorizer);
    }

    public void setSelectedIndicatorColors(@ColorInt int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    ColorStateList textColors = null;

    public void setTabTextColors(ColorStateList tabTextColors) {
        textColors = tabTextColors;
    }

    public void setBoldTitles(boolean boldTitles) {
        this.boldTitles = boldTitles;

        if (tabStrip.getChildCount() > 0) {
            refreshTabs();
        }
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setEqualWidthTabs(boolean equalWidth) {
        // Only switches between equal-width and fixed mode and leaves the strip's filler flag as
        // it is. Weighted mode is set only through setTabMode.
        tabMode = equalWidth ? TAB_MODE_EQUAL_WIDTH : TAB_MODE_FIXED;
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        // The strip's filler flag must match weighted mode, or its child-index mapping disagrees
        // with this layout's. Spacers are only added when the tabs are populated, so set the mode
        // before setViewPager or call refreshTabs.
        tabStrip.setHasFiller(isWeightedMode());
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener} that receives the page change callbacks
     * forwarded by this layout.
     *
     * @see ViewPager#addOnPageChangeListener(ViewPager.OnPageChangeListener)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId Layout id to be inflated
     * @param textViewId    id of the {@link TextView} in the inflated view
     */
    /** The left and right padding (px) of the tab views made from now on; -1 (the default) keeps theirs. */
    private int tabPaddingPx = -1;

    public void setTabPadding(int px) {
        this.tabPaddingPx = px;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTitleId = textViewId;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(ViewPager viewPager) {
        // Each call removes the previously registered InternalPageListener before registering a
        // new one on the given pager.
        tabStrip.removeAllViews();

        if (this.viewPager != null && internalPageListener != null) {
            this.viewPager.removeOnPageChangeListener(internalPageListener);
        }
        internalPageListener = null;

        this.viewPager = viewPager;
        if (viewPager != null) {
            internalPageListener = new InternalPageListener();
            viewPager.addOnPageChangeListener(internalPageListener);
            populateTabStrip();
        }
    }

    public void setTabViewCreatedListener(TabViewCreatedListener listener) {
        this.tabCustomizer = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setCustomTabView(int, int)}.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private void populateTabStrip() {
        // The pager must already have an adapter; its count and titles are read once here.
        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            if (isWeightedMode() && i == 0) {
                // If we're in weighted mode, add a view as the first child
                addSpacerView();
            }

            View tabView = null;
            TextView tabTitleView = null;

            if (tabLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabView != null && tabPaddingPx >= 0) {
                tabView.setPadding(tabPaddingPx, tabView.getPaddingTop(), tabPaddingPx, tabView.getPaddingBottom());
            }

            if (tabView != null && tabCustomizer != null) {
                tabCustomizer.onTabViewCreated(tabView, i);
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // The cast needs LinearLayout.LayoutParams. The default tab view sets them, and
            // inflation against the strip produces them.
            if (tabMode > TAB_MODE_FIXED) {
                applyTabModeParams((LinearLayout.LayoutParams) tabView.getLayoutParams());
            }

            // A size of 0 keeps the size from the layout. Otherwise the value is applied through
            // setTextSize(float), which uses sp.
            if (textSize > 0) {
                tabTitleView.setTextSize(textSize);
            }

            if (textColors != null) {
                tabTitleView.setTextColor(textColors);
            }

            tabTitleView.setText(adapter.getPageTitle(i));

            if (feedTabMode && FeedTabTv.class.isInstance(tabTitleView)) {
                FeedTabTv currentTitleView = (FeedTabTv) tabTitleView;
                currentTitleView.setSelectedIndex(i);
                currentTitleView.updateTextSize(viewPager.getCurrentItem(), 0);
            }

            tabView.setOnClickListener(tabClickListener);

            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);

            // Mirrors onPageSelected so the initial page is marked selected, and bolded when that
            // is enabled, before any page event arrives.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
                if (boldTitles) {
                    tabTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else if (boldTitles) {
                tabTitleView.setTypeface(Typeface.DEFAULT);
            }

            // Weighted children are ordered spacer, tabs, spacer. Spacers weigh 1 and tabs weigh
            // 2. With 3 tabs each spacer gets 1/8 of the width and each tab 2/8.
            if (isWeightedMode() && i == adapter.getCount() - 1) {
                // If we're in weighted mode, add a view as the last child
                addSpacerView();
            }
        }
    }

    private void addSpacerView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        View spacerView = new View(getContext());
        tabStrip.addView(spacerView, lp);
    }

    private void applyTabModeParams(LinearLayout.LayoutParams lp) {
        switch (tabMode) {
            case TAB_MODE_EQUAL_WIDTH:
                lp.width = 0;
                lp.weight = 1;
                break;

            case TAB_MODE_WEIGHTED:
                lp.width = 0;
                lp.weight = 2;
                break;

            case TAB_MODE_FIXED:
            default:
                break; // no-op
        }
    }

    /**
     * Set the content description to be used for a tab view.
     */
    public void setTabContentDescription(int index, String desc) {
        contentDescriptions.put(index, desc);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Restores the scroll position for the current page once attached, since the strip may
            // have been laid out while detached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls sliding tab.
     */
    private void scrollToTab(int tabIndex, int extraOffset) {
        // Skips repeated calls with the same page and offset. The initial -1 values never count as
        // a match, so the first call always scrolls. The remembered values are updated even when
        // the index check below then returns.
        if (tabIndex != -1 && extraOffset != -1 && tabIndex == lastScrollPage
                && extraOffset == lastScrollOffset) {
            return;
        }
        lastScrollPage = tabIndex;
        lastScrollOffset = extraOffset;

        int tabCount = getVisibleTabCount();
        if (tabCount == 0 || tabIndex < 0 || tabIndex >= tabCount) {
            return;
        }

        View tabView = tabStrip.getChildAt(toChildIndex(tabIndex));
        if (tabView != null) {
            int targetScrollX = tabView.getLeft() + extraOffset;

            // The first tab at rest stays flush left. In every other case scrollOffset of earlier
            // content is left visible. For example, a tab at left 300 with a 72 px offset scrolls
            // to 228.
            if (tabIndex > 0 || extraOffset > 0) {
                // If we're not at the first child or are mid-scroll, make sure we obey the offset
                targetScrollX -= scrollOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * 指示器距离底部外边距
     */
    public void setIndicatorBottomOffset(int indicatorBottomOffset) {
        tabStrip.setIndicatorBottomOffset(indicatorBottomOffset);
    }

    /**
     * Places the indicator relative to a value from childColorizer and clears any bottom offset;
     * the two placements are exclusive.
     */
    public void setIndicatorTopOffset(int indicatorTopOffset, @NonNull ChildColorizer childColorizer) {
        tabStrip.setIndicatorTopOffset(indicatorTopOffset, childColorizer);
    }

    /** Gravity.TOP, Gravity.CENTER_VERTICAL or Gravity.BOTTOM (the default). */
    public void setIndicatorGravity(int gravity) {
        tabStrip.setIndicatorGravity(gravity);
    }

    /** Corner radius of the indicator in px. */
    public void setIndicatorCornerRadius(float radius) {
        tabStrip.setIndicatorCornerRadius(radius);
    }

    public void setIndicatorWidth(int indicatorWidth) {
        tabStrip.setIndicatorWidth(indicatorWidth);
    }

    // 设置Indicator的高度
    public void setIndicatorThickness(int indicatorThickness) {
        tabStrip.setIndicatorThickness(indicatorThickness);
    }

    public void refreshTabs() {
        tabStrip.removeAllViews();
        populateTabStrip();
    }

    private int getVisibleTabCount() {
        int tabCount = tabStrip.getChildCount();
        // Removes the two spacer children in weighted mode, so 5 children give 3 tabs.
        return isWeightedMode() ? tabCount - 2 : tabCount;
    }

    public View getTabAt(int index) {
        if (index >= 0 && index < getVisibleTabCount()) {
            return tabStrip.getChildAt(toChildIndex(index));
        }
        return null;
    }

    private int toChildIndex(int position) {
        return isWeightedMode() ? position + 1 : position;
    }

    private int toPageIndex(int childIndex) {
        return isWeightedMode() ? childIndex - 1 : childIndex;
    }

    private boolean isWeightedMode() {
        return tabMode == TAB_MODE_WEIGHTED;
    }


    /**
     * Styles passed to TabStrip: the default draws the indicator across the tab or its fixed
     * width, and the capsule moves its edges at different rates.
     */
    public static final int INDICATOR_STYLE_DEFAULT = 0;
    public static final int INDICATOR_STYLE_CAPSULE = 1;
    public void setIndicatorStyle(int style) {
        tabStrip.setIndicatorStyle(style);
    }
}
