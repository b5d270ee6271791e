/*
 * Handles a tab click by reporting the switch and moving the fragment's ViewPager to that page
 * without animation.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;

class TabSelectListener implements SlidingTabLayout.OnTabSelectListener {
    final BMainFragment fragment;

    TabSelectListener(BMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int i) {
        // Clicking the tab that is already current does nothing; any index other than 0 is
        // reported as tab "2".
        if (fragment.currentTab != i) {
            if (i == 0) {
                fragment.reportTabSwitch("1", "1");
            } else {
                fragment.reportTabSwitch("2", "1");
            }
            fragment.viewPager.setCurrentItem(i, false);
        }
    }
}
