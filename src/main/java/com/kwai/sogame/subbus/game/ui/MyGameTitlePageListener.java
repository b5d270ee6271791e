/*
 * Page listener that, on leaving a tab, clears that tab's red-point bit and hides its dot once
 * data has loaded, then records the new tab.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.v4.view.ViewPager;

class MyGameTitlePageListener extends ViewPager.SimpleOnPageChangeListener {

    final MyGameTitleActivity activity;

    MyGameTitlePageListener(MyGameTitleActivity context) {
        activity = context;
    }

    @Override
    public void onPageSelected(int position) {
        // The flag belongs to the tab being left, because currentTab is updated last.
        int flag = activity.getTabFlag(activity.currentTab);
        if ((activity.redPointFlags & flag) != 0 && activity.dataLoaded) {
            activity.redPointFlags -= flag;
            activity.setRedPointVisible(activity.currentTab, false);
        }
        activity.currentTab = position;
    }

}
