/*
 * Keeps BMainFragment in step with its two-page ViewPager: on each selection it stores the
 * position, highlights the matching tab and reports the page.
 */
package com.kwai.sogame.combus.launch;

import android.support.v4.view.ViewPager;

class BMainPageChangeListener implements ViewPager.OnPageChangeListener {
    final BMainFragment fragment;

    BMainPageChangeListener(BMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are handled, and any other position changes nothing. The second
        // argument to reportTabClick is "2" here, while the tab-bar listener passes "1".
        if (position == 0) {
            fragment.currentPosition = 0;
            fragment.selectTab(0);
            fragment.reportPageSelected("gametab");
            fragment.reportTabClick("1", "2");
        } else if (position == 1) {
            fragment.currentPosition = 1;
            fragment.selectTab(1);
            fragment.reportPageSelected("messagetab");
            fragment.reportTabClick("2", "2");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
