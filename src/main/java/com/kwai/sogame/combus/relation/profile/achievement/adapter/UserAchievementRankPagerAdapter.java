/*
 * Supplies a view pager with one fragment and one localized title per rank tab. The page count
 * comes from the title array, not from the fragment list, so the list must hold at least as many
 * fragments as there are titles, or getItem throws.
 */
package com.kwai.sogame.combus.relation.profile.achievement.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kwai.sogame.R;

import java.util.List;

public class UserAchievementRankPagerAdapter extends FragmentPagerAdapter {

    /**
     * Array order sets tab order: position 0 uses the first string and position 1 the second, and
     * the length fixes the page count at two.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.achievement_rank_tab_charm, R.string.achievement_rank_tab_electric};

    private List<? extends Fragment> fragments;
    private Context context;

    public UserAchievementRankPagerAdapter(Context context, List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With no list given, the pager gets null for every page.
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title through the context held since construction; a position past the
        // array end throws.
        return context.getResources().getString(TAB_TITLES[position]);
    }
}
