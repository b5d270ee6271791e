/*
 * Pull-to-refresh handler for the fans list. It calls the presenter's refresh directly, so unlike
 * FansFragment.refresh it leaves the adapter filter type unchanged.
 */
package com.kwai.sogame.combus.relation.follow.ui;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class FansRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {

    final FansFragment fragment;

    FansRefreshListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.listPresenter.refresh();
    }
}
