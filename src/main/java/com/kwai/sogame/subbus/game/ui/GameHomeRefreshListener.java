package com.kwai.sogame.subbus.game.ui;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class GameHomeRefreshListener implements MySwipeRefreshLayout.RefreshListener {

    final GameHomeFragment fragment;

    GameHomeRefreshListener(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullProgress(int distance) {
        // Any manual pull disables auto refresh.
        fragment.autoRefreshEnabled = false;
        fragment.headerView.setProgress(distance);
    }

    @Override
    public void onRefresh() {
        fragment.autoRefreshEnabled = false;
        fragment.headerView.resumeExtend();
        // The game list reloads only while the header shows; otherwise the empty state is hidden
        // and nothing loads.
        if (fragment.isHeaderShowing()) {
            fragment.gameListView.setEmptyStateVisible(true);
            fragment.presenter.refreshGameList();
        } else {
            fragment.gameListView.setEmptyStateVisible(false);
        }
    }
}
