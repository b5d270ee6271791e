package com.kwai.sogame.subbus.feed;

import com.kwai.sogame.combus.ui.overscroll.OverScrollViewLayout;

/**
 * Passes over-scroll to whichever child fragment is visible and resumed.
 */
class SquareOverScrollListener implements OverScrollViewLayout.OverScrollCallback {
    final SquareFragment f;

    SquareOverScrollListener(SquareFragment f) {
        this.f = f;
    }

    @Override
    public boolean onOverScrollUpdated(int dy, int overScrollX, boolean fromUser) {
        // The square feed takes priority if both qualify. It returns false when neither child
        // handles the pull.
        if (f.squareFeedFragment != null && f.squareFeedFragment.isUserVisible() && f.squareFeedFragment.isResumed()) {
            return f.squareFeedFragment.onPullDistance(dy, overScrollX, fromUser);
        } else if (f.noveltyFragment != null && f.noveltyFragment.isUserVisible() && f.noveltyFragment.isResumed()) {
            return f.noveltyFragment.onPullDistance(dy, overScrollX, fromUser);
        }
        return false;
    }

    @Override
    public void onTopBoundaryChanged(boolean isNearTop, boolean isOvered) {
        // When the layout leaves the near-top state, every visible, resumed child list is reset to
        // position 0. The two checks are independent.
        if (!isNearTop) {
            if (f.squareFeedFragment != null && f.squareFeedFragment.isUserVisible() && f.squareFeedFragment.isResumed()) {
                f.squareFeedFragment.scrollToPosition(0);
            }
            if (f.noveltyFragment != null && f.noveltyFragment.isUserVisible() && f.noveltyFragment.isResumed()) {
                f.noveltyFragment.scrollToPosition(0);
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
