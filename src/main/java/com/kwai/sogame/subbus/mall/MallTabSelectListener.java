package com.kwai.sogame.subbus.mall;

import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;

/**
 * A tapped tab becomes the current index at once; the tab layout then moves the pager to it.
 */
class MallTabSelectListener implements SlidingTabLayout.OnTabClickListener {
    final MallActivity activity;

    MallTabSelectListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.currentIndex = index;
    }
}
