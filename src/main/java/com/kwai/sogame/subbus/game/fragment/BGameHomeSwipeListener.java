/*
 * When the swipe-refresh layout reports a release, the fragment animates its app bar offset.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.sogame.subbus.game.view.GameHomeSwipeRefreshLayout;

class BGameHomeSwipeListener implements GameHomeSwipeRefreshLayout.OnReleaseListener {

    final BGameHomeFragment outerFragment;

    BGameHomeSwipeListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onRelease() {
        outerFragment.animateAppBarOffset();
    }
}
