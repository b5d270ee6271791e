package com.kwai.sogame.subbus.mall;

import android.support.v4.view.ViewPager;

/**
 * Handed to the tab layout, which forwards the pager's events: the selected page becomes the
 * current tab index.
 */
class MallPageChangeListener implements ViewPager.OnPageChangeListener {
    final MallActivity activity;

    MallPageChangeListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
