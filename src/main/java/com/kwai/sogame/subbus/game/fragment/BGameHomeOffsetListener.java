/*
 * Ties the pull-to-refresh layout to the app bar position: touch interception is on only while the
 * app bar sits at offset 0.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.support.design.widget.AppBarLayout;

class BGameHomeOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final BGameHomeFragment outerFragment;

    BGameHomeOffsetListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            outerFragment.refreshLayout.setInterceptEnabled(true);
            // At offset 0, refresh is re-enabled only when the fragment has header content;
            // otherwise the refresh-enabled state is left as it was.
            if (outerFragment.hasHeaderContent()) {
                outerFragment.refreshLayout.setRefreshEnabled(true);
            }
        } else {
            outerFragment.refreshLayout.setInterceptEnabled(false);
        }
    }
}
