/*
 * Keeps the achievement detail indicator in step with the ViewPager by forwarding each scroll
 * offset, page selection and scroll state change to it.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.support.v4.view.ViewPager;

class UserAchievementPageChangeListener implements ViewPager.OnPageChangeListener {

    final UserAchievementDetailActivity activity;

    UserAchievementPageChangeListener(UserAchievementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Selection moves the indicator to the page's position; the tab click listener moves the
        // pager the other way, so the two stay in sync.
        activity.indicator.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.indicator.onPageScrollStateChanged(state);
    }
}
