package com.kwai.sogame.subbus.glory.activity;

import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;

/**
 * A tapped tab is reported with its 1-based position; the tab layout itself switches the page.
 */
class TabClickListener implements SlidingTabLayout.OnTabClickListener {
    final MyObtainActivity activity;

    TabClickListener(MyObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.reportTabStatistics(index + 1);
    }
}
