package com.kwai.sogame.subbus.game.fragment;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

/**
 * Routes swipe refresh events to BGameHomeFragment fields.
 */
class BGameHomeRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {

    final BGameHomeFragment outerFragment;

    BGameHomeRefreshListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onRefreshProgress(int percent) {
        // Every progress step clears refreshEnabled.
        outerFragment.refreshEnabled = false;
        outerFragment.headerView.setProgress(percent);
    }

    @Override
    public void onRefreshComplete() {
        outerFragment.refreshEnabled = false;
        outerFragment.headerView.resumeExtend();
        // Data is reloaded only when the header has content. The offset reset flag is set before
        // the request starts.
        if (outerFragment.hasHeaderContent()) {
            outerFragment.needOffsetReset = true;
            outerFragment.controller.refreshData();
        }
    }
}
