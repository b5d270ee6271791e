package com.kwai.sogame.subbus.glory.activity;

import android.support.v4.view.ViewPager;

/**
 * Follows the pager: the selected page becomes the current tab and the title is redrawn for it.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MyObtainActivity activity;

    PageChangeListener(MyObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
