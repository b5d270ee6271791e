/*
 * Handles taps on the tab header: it highlights the tapped item and moves the ViewPager to the
 * same index, which in turn fires PageChangeListener to set the indicator again.
 */
package com.kwai.sogame.combus.relation;

import android.view.View;

class TabSelectedListener implements com.shizhefei.view.indicator.Indicator.OnItemSelectedListener {
    final LinkManActivity activity;

    TabSelectedListener(LinkManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View currentTabView, int currentItemIndex, int preItemIndex) {
        activity.tabAdapter.setSelectedIndex(currentItemIndex);
        activity.viewPager.setCurrentItem(currentItemIndex);
    }
}
