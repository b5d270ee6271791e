/*
 * Callback contract for a paged list of song feeds: success delivers the items and a total count;
 * failure delivers nothing.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IKtvSongAggregatedBridge {

    LifecycleTransformer bindUntilEvent();

    void onGetFeedListSucc(List<FeedItem> datas, int totalCount);

    void onGetFeedListFailed();
}
