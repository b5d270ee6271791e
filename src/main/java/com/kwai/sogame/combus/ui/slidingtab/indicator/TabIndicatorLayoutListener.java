package com.kwai.sogame.combus.ui.slidingtab.indicator;

import android.view.ViewTreeObserver;

class TabIndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SlidingTabIndicator tabIndicator;

    TabIndicatorLayoutListener(SlidingTabIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    @Override
    public void onGlobalLayout() {
        // The tabs are measured against the indicator's width, so setup waits for a real one.
        if (tabIndicator.getWidth() > 0) {
            tabIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            tabIndicator.syncWithPager();
        }
    }
}
