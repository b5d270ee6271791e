/*
 * Page-change listener that stores the pager's current scroll offset on the SideCheckViewPager.
 * Selection and scroll-state changes are ignored.
 */
package com.kwai.sogame.combus.image.watcher;

import android.support.v4.view.ViewPager;

class SideCheckPageListener implements ViewPager.OnPageChangeListener {

    final SideCheckViewPager pager;

    SideCheckPageListener(SideCheckViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // The third ViewPager argument is the offset in pixels from the leftmost visible page.
        pager.pageOffset = i2;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
