/*
 * Callback contract delivering feed results to a view: a locally obtained list, a paged list with
 * a refresh flag, a single detail, plus a lifecycle transformer.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedListData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IFeedBridge {

    LifecycleTransformer bindUntilEvent();

    void onGetFeedFromLocal(List<FeedItem> feedList);

    void onGetFeed(boolean isRefresh, FeedListData data);

    void onGetFeedDetail(FeedItem item);
}
