package com.kwai.sogame.combus.relation.profile.achievement;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page's current tab in step with the pager and shows the own rank of that tab.
 */
class RankPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final UserAchievementRankActivity activity;

    RankPageChangeListener(UserAchievementRankActivity context) {
        activity = context;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        activity.currentTab = pageIndex;
        activity.updateMyRank();
    }
}
