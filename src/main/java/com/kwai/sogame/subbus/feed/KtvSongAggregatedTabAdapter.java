/*
 * Supplies the two song pages, with their titles, to a ViewPager. The page count comes from
 * titleResIds, not from the fragment list, so that list must hold at least two fragments in title
 * order. If the list is null, getItem returns null.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kwai.sogame.R;

import java.util.ArrayList;

public class KtvSongAggregatedTabAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    private Context context;

    private int[] titleResIds = {
            R.string.ktv_tab_hotest,
            R.string.ktv_tab_lateast
    };

    public KtvSongAggregatedTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(titleResIds[position]);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
