/*
 * Answers SwipeRefreshHelper's callbacks for the achievement list and reacts only to onRefresh,
 * which requests gifts through the fragment's presenter. That request passes the fragment's
 * current firstLoad flag, which AchievementRefreshListener sets to true.
 */
package com.kwai.sogame.combus.relation.profile;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

/**
 * @see SwipeRefreshHelper.RefreshCallback
 */
class AchievementScrollListener implements SwipeRefreshHelper.RefreshCallback {
    final AchievementDetailFragment fragment;

    AchievementScrollListener(AchievementDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
    }

    @Override
    public int getRefreshOffset() {
        // The constant 3 goes straight to SwipeRefreshHelper, so what it means depends on that
        // helper.
        return 3;
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        fragment.mPresenter.requestGifts(fragment.firstLoad);
    }

}
