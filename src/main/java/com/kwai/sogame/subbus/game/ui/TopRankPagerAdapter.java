/*
 * Fragment pager adapter that serves the activity's fragments list as pages and takes the tab
 * titles from rankInfo's ranks by position.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TopRankPagerAdapter extends FragmentPagerAdapter {

    final GameTopRankActivity activity;

    TopRankPagerAdapter(GameTopRankActivity context, FragmentManager fm) {
        super(fm);
        activity = context;
    }

    @Override
    public Fragment getItem(int i) {
        // The page count and pages come from fragments, while titles come from rankInfo.ranks.
        // These can differ in length.
        return activity.fragments.get(i);
    }

    @Override
    public int getCount() {
        // The count is read from the live list on each call.
        return activity.fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when rankInfo or its ranks are missing, or when the position is past the
        // end of the ranks list.
        if (activity.rankInfo != null && activity.rankInfo.ranks != null && position < activity.rankInfo.ranks.size()) {
            return activity.rankInfo.ranks.get(position).tabName;
        }
        return null;
    }

}
