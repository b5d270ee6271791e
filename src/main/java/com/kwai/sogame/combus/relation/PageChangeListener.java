/*
 * Keeps the tab header in step with the ViewPager: scroll progress and scroll state go to the
 * indicator so it can animate with the swipe, and a settled page becomes both the indicator's
 * current item and the highlighted tab.
 */
package com.kwai.sogame.combus.relation;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LinkManActivity activity;

    PageChangeListener(LinkManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Also fires after TabSelectedListener moves the pager, which sets the same index a second
        // time.
        activity.indicator.setCurrentItem(position, true);
        activity.tabAdapter.setSelectedIndex(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.indicator.onPageScrollStateChanged(state);
    }
}
