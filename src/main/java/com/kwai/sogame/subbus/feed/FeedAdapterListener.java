/*
 * Receives FeedAdapter data callbacks for the select fragment. Both callbacks have empty bodies,
 * so data changes and dismiss-loading requests reach nothing.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.List;

class FeedAdapterListener implements FeedAdapter.FeedDataListener {
    final KtvSongAggregatedSelectFragment fragment;

    FeedAdapterListener(KtvSongAggregatedSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(List<FeedItem> dataList) {
    }

    @Override
    public void dismissLoadingDialog() {

    }
}
