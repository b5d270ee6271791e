/*
 * Pull-to-refresh on the novelty feed delegates straight to the fragment's retryLoad.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;

class NoveltyFragmentRefreshListener implements MySwipeRefreshLayout.OnRefreshListener {
    final NoveltyFragment fragment;

    NoveltyFragmentRefreshListener(NoveltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.retryLoad();
    }
}
