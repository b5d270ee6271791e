/*
 * Switches the pager to a clicked tab without a smooth scroll and records the index as the
 * fragment's initialTabIndex.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;

class BGameHomeTabListener implements SlidingTabLayout.OnTabClickListener {

    final BGameHomeFragment outerFragment;

    BGameHomeTabListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onTabSelected(int position) {
        outerFragment.initialTabIndex = position;
        outerFragment.viewPager.setCurrentItem(position, false);
    }
}
