/*
 * Reports each page change of the game category pager to statistics and records the selected index
 * on the fragment as its initialTabIndex.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.support.v4.view.ViewPager;

import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

class BGameHomePageListener implements ViewPager.OnPageChangeListener {

    final BGameHomeFragment outerFragment;

    BGameHomePageListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        outerFragment.initialTabIndex = position;
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(outerFragment.layoutMode));
        // The category name is added only when the pager adapter exists; without it the event is
        // still reported, carrying just the layout mode under type.
        if (outerFragment.pagerAdapter != null) {
            params.put("category", outerFragment.pagerAdapter.getPageTitle(position).toString());
        }
        StatisticsReporter.report("GAME_CATEGORY_CLICK", params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
