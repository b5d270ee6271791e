package com.kwai.sogame.subbus.game.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class GameHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnPullListener {

    final GameHomeFragment fragment;

    GameHomeRefreshListener(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPull(int distance) {
        // Any manual pull disables auto refresh.
        fragment.autoRefreshEnabled = false;
        fragment.headerView.setProgress(distance);
    }

    @Override
    public void onRefresh() {
        fragment.autoRefreshEnabled = false;
        fragment.headerView.resumeExtend();
        // The game list reloads only while the header shows; otherwise the spinner is hidden and
        // nothing loads.
        if (fragment.isHeaderShowing()) {
            fragment.gameListView.setRefreshing(true);
            fragment.presenter.startRefreshTimer();
        } else {
            fragment.gameListView.setRefreshing(false);
        }
    }

    /**
     * Letting go needs nothing more here: onRefresh follows when the pull was far enough.
     */
    @Override
    public void onPullRelease() {
    }
}
