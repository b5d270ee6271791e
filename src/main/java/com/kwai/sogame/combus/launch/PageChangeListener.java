/*
 * Keeps the main fragment's tab state in step with the ViewPager. On each page selection it
 * records the current tab and highlights it. It also saves the tab's name as the last tab and
 * reports the switch.
 */
package com.kwai.sogame.combus.launch;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BMainFragment fragment;

    PageChangeListener(BMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Only pages 0 and 1 are handled; any other index leaves the fragment unchanged.
        if (i == 0) {
            this.fragment.currentTab = 0;
            this.fragment.selectTab(0);
            fragment.saveLastTab("gametab");
            this.fragment.reportTabSwitch("1", "2");
        } else if (i == 1) {
            this.fragment.currentTab = 1;
            this.fragment.selectTab(1);
            fragment.saveLastTab("messagetab");
            this.fragment.reportTabSwitch("2", "2");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
