/*
 * Routes over-scroll callbacks from the square layout to whichever child feed fragment is both
 * visible to the user and resumed. The square feed is checked before the novelty feed.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.sogame.combus.ui.overscroll.OverScrollViewLayout;

class SquareOverScrollListener implements OverScrollViewLayout.OverScrollCallback {
    final SquareFragment fragment;

    SquareOverScrollListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onOverScrollUpdated(int dy, int overScrollX, boolean fromUser) {
        // Only the first matching fragment receives the pull distance. When neither fragment is
        // visible and resumed, false is returned.
        if (fragment.squareFeedFragment != null && fragment.squareFeedFragment.isUserVisible() && fragment.squareFeedFragment.isResumed()) {
            return fragment.squareFeedFragment.onPullDistance(dy, overScrollX, fromUser);
        } else if (fragment.noveltyFragment != null && fragment.noveltyFragment.isUserVisible() && fragment.noveltyFragment.isResumed()) {
            return fragment.noveltyFragment.onPullDistance(dy, overScrollX, fromUser);
        }
        return false;
    }

    @Override
    public void onTopBoundaryChanged(boolean isNearTop, boolean isOvered) {
        // Leaving the top area scrolls the visible lists back to position 0. Unlike pull handling,
        // both fragments are checked independently here.
        if (!isNearTop) {
            if (fragment.squareFeedFragment != null && fragment.squareFeedFragment.isUserVisible() && fragment.squareFeedFragment.isResumed()) {
                fragment.squareFeedFragment.scrollToPosition(0);
            }
            if (fragment.noveltyFragment != null && fragment.noveltyFragment.isUserVisible() && fragment.noveltyFragment.isResumed()) {
                fragment.noveltyFragment.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onScrollOffsetChanged(int direction, boolean isOvered) {
    }

    @Override
    public void onScrollYChanged(int currentScrollY) {
    }
}
