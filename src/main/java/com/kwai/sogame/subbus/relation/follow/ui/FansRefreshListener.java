/*
 * Pull-to-refresh handler that reloads the first page by calling refresh on the fragment's list
 * presenter directly; it skips loadData and its reset of the fans type.
 */
package com.kwai.sogame.subbus.relation.follow.ui;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class FansRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {
    final FansFragment fragment;

    FansRefreshListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public void onRefresh() {
        fragment.presenter.refresh();
    }
}
