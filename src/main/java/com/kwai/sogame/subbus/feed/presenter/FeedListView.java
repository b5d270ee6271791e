/*
 * View contract for feed lists. The error consumers for feed lists in this package call showFeed
 * with replace false and a null list.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface FeedListView {

    void showFeed(boolean replace, FeedList list);

    void showItems(List<FeedItem> items);

    void showItem(FeedItem item);

    LifecycleTransformer bindLifecycle();
}
