/*
 * One-shot layout listener that grows the square pager by the over-scroll layout's maximum top
 * scroll. That maximum is computed from a top padding that depends on whether the header buttons
 * are visible.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.overscroll.OverScrollViewLayout;

class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SquareFragment fragment;
    final OverScrollViewLayout layout;
    final ViewPager pager;

    SquareLayoutListener(SquareFragment fragment, OverScrollViewLayout layout, ViewPager pager) {
        this.fragment = fragment;
        this.layout = layout;
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, because the height change below triggers another layout. Without this,
        // the listener would run again and grow the pager repeatedly.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int topPadding = 0;
        if (fragment.headerBtnView.getVisibility() != View.VISIBLE) {
            // 顶部按钮隐藏时，最顶部需要留出padding
            topPadding = fragment.findRootView(R.id.top_area).getPaddingTop() + fragment.findRootView(R.id.top_area).getPaddingBottom();
        }
        // For example, a 1500px pager with an extra 200 becomes 1700px tall.
        int extra = layout.computeTopMaxScroll(topPadding);
        pager.getLayoutParams().height = pager.getHeight() + extra;
        pager.requestLayout();
    }
}
