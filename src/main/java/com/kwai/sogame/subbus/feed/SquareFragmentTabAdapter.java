/*
 * Supplies the two pages of the square tab pager from a prepared fragment list, with titles taken
 * from a fixed array of two string resources.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kwai.sogame.R;

import java.util.ArrayList;

public class SquareFragmentTabAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private Context context;
    /**
     * getCount uses this array's length rather than the list size, so the fragment list must hold
     * at least two entries in the same order.
     */
    private int[] pageTitleIds = new int[] { R.string.sq_tab_square, R.string.sq_tab_novelty };

    public SquareFragmentTabAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, Context context) {
        super(fragmentManager);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when no list was given; a position past the end of the list throws.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return pageTitleIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(pageTitleIds[position]);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
