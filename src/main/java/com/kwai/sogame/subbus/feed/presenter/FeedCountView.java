/*
 * View contract that adds a count display to the feed list view.
 */
package com.kwai.sogame.subbus.feed.presenter;

public interface FeedCountView extends FeedListView {

    void showCount(int count);
}
