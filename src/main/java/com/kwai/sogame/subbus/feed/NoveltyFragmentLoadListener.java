/*
 * Load-more callback for the novelty feed list. Both refresh hooks try to fetch the next page from
 * the fragment's feedOffset and report a refresh of kind 2.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v7.widget.RecyclerView;

import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;

class NoveltyFragmentLoadListener implements SwipeRefreshHelper.RefreshCallback {
    final NoveltyFragment fragment;

    NoveltyFragmentLoadListener(NoveltyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullStart(RecyclerView recyclerView) {
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        loadNextPage();
        // The report is sent even when loadNextPage skips the fetch.
        fragment.reportRefresh(2);
    }

    @Override
    public void onRefreshTriggered(RecyclerView recyclerView) {
        loadNextPage();
        fragment.reportRefresh(2);
    }

    @Override
    public int getRefreshOffset() {
        return 3;
    }

    private void loadNextPage() {
        // Nothing starts unless there is more data, no load is running and a presenter exists.
        // Setting loadingInProgress here makes repeated triggers skip until that flag is cleared.
        if (fragment.hasMore && !fragment.loadingInProgress && fragment.feedPresenter != null) {
            fragment.loadingInProgress = true;
            // The footer is added only when absent, so repeated triggers do not stack loading
            // footers.
            if (fragment.feedAdapter != null && !fragment.feedAdapter.hasFooterView()) {
                fragment.feedAdapter.addDefaultFooterView();
            }
            fragment.feedPresenter.loadFeedsByType(fragment.feedOffset, hashCode(), true);
        }
    }
}
