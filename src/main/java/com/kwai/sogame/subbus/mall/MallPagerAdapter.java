package com.kwai.sogame.subbus.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kwai.sogame.subbus.mall.data.TabSummary;

/**
 * One page per mall tab: the activity's fragment list gives the pages, its tab summaries the
 * titles.
 */
class MallPagerAdapter extends FragmentPagerAdapter {
    final MallActivity activity;

    MallPagerAdapter(MallActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments == null ? 0 : activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (activity.products != null && position < activity.products.size()) {
            TabSummary tab = activity.products.get(position);
            if (tab != null) {
                return tab.tabName;
            }
        }
        return "";
    }
}
