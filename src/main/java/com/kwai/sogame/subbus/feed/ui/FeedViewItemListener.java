package com.kwai.sogame.subbus.feed.ui;

import android.view.View;

import com.kwai.sogame.subbus.feed.data.FeedItemWrapper;

public interface FeedViewItemListener {

    /**
     * Reports an action on a view together with the feed it belongs to.
     */
    void onItemAction(View view, FeedItemWrapper feed);

}
