/*
 * Contract for a screen that receives loaded feed pages tagged with a page type, or an error
 * signal.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface FeedLoadView {

    LifecycleTransformer getLifecycleProvider();

    void showFeeds(List<FeedItem> items, int pageType);

    void showError();
}
