/*
 * Feeds a ViewPager two tab pages: the count and titles come from the two string ids in
 * tabTitleIds, while the fragments come from the caller's list, indexed by position. release nulls
 * the context and clears that same list object, so the caller's list empties too and later title
 * or item lookups fail.
 */
package com.kwai.sogame.subbus.feed.ktv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kwai.sogame.R;

import java.util.ArrayList;

public class KtvMusicAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private Context context;
    private int[] tabTitleIds = new int[]{R.string.ktv_tab_hot, R.string.ktv_tab_has_sing};

    public KtvMusicAdapter(FragmentManager fragmentManager, ArrayList<Fragment> list, Context context) {
        super(fragmentManager);
        fragments = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the title array, not the list, so the list must hold at least two
        // fragments or getItem throws for the missing position.
        return tabTitleIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabTitleIds[position]);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public void release() {
        context = null;
        if (fragments != null) {
            fragments.clear();
        }
    }
}
