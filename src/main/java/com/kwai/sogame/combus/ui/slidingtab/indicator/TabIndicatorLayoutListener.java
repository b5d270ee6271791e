package com.kwai.sogame.combus.ui.slidingtab.indicator;

import android.view.ViewTreeObserver;

class TabIndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SlidingTabIndicator tabIndicator;

    TabIndicatorLayoutListener(SlidingTabIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    @Override
    public void onGlobalLayout() {
        tabIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tabIndicator.layoutReady = true;
        tabIndicator.refreshAfterLayout();
    }
}
