/*
 * Handles a pull-to-refresh by setting the fragment's firstLoad flag to true and asking its
 * presenter for gifts with true.
 */
package com.kwai.sogame.combus.relation.profile;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * @see SwipeRefreshLayout.OnRefreshListener
 */
class AchievementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AchievementDetailFragment fragment;

    AchievementRefreshListener(AchievementDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.firstLoad = true;
        fragment.mPresenter.requestGifts(true);
    }
}
