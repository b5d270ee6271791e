/*
 * Links pulling and refreshing to the fragment's header: a pull passes its percent to the header's
 * progress, and a refresh resumes the header's extended state.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class BGameHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnPullListener {

    final BGameHomeFragment outerFragment;

    BGameHomeRefreshListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onPull(int percent) {
        // Each pull and each refresh sets the fragment's refreshEnabled to false.
        outerFragment.refreshEnabled = false;
        outerFragment.headerView.setProgress(percent);
    }

    @Override
    public void onRefresh() {
        outerFragment.refreshEnabled = false;
        outerFragment.headerView.resumeExtend();
        // The offset-reset flag and the refresh timer are set only when there is header content; a
        // refresh without it only updates the header.
        if (outerFragment.hasHeaderContent()) {
            outerFragment.needOffsetReset = true;
            outerFragment.controller.startRefreshTimer();
        }
    }

    /**
     * Letting go needs nothing more here: onRefresh follows when the pull was far enough.
     */
    @Override
    public void onPullRelease() {
    }
}
