/*
 * Supplies the fragment pages for a pager with three fixed tabs, whose labels come from
 * TAB_TITLE_IDS in order and whose pages come from the fragments list at the same position.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kwai.sogame.R;

import java.util.List;

public class MyGameTitlePagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLE_IDS = new int[]{
            R.string.game_my_title_tab_city, R.string.game_my_title_tab_province, R.string.game_my_title_tab_global
    };

    private Context context;
    private List<? extends Fragment> fragments;

    public MyGameTitlePagerAdapter(Context context, List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the tab labels, not from fragments, so fragments must hold at
        // least three entries for getItem to succeed; a null list makes getItem return null
        // instead.
        return TAB_TITLE_IDS.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLE_IDS[position]);
    }
}
