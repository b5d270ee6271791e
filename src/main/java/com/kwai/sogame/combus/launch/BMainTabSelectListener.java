/*
 * Handles taps on BMainFragment's sliding tab bar by reporting the click and jumping the ViewPager
 * to that tab.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;

class BMainTabSelectListener implements SlidingTabLayout.OnTabSelectListener {
    final BMainFragment fragment;


    BMainTabSelectListener(BMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int pos) {
        // Tapping the tab already shown does nothing. Any position other than 0 is reported as tab
        // "2", and the page changes without a smooth scroll.
        if (fragment.currentPosition != pos) {
            if (pos == 0) {
                fragment.reportTabClick("1", "1");
            } else {
                fragment.reportTabClick("2", "1");
            }
            fragment.viewPager.setCurrentItem(pos, false);
        }
    }
}
