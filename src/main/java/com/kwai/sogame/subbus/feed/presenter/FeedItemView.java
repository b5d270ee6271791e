/*
 * Callbacks for a screen showing one feed item, plus the lifecycle transformer that binds its
 * streams.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FeedItemView {

    LifecycleTransformer getLifecycleProvider();

    void showItem(FeedItem item);

    void updateItem(FeedItem item, boolean isInit);
}
