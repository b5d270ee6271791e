/*
 * Callback receiving a clicked feed and the position of its attachment.
 */
package com.kwai.sogame.subbus.feed.ui;

import com.kwai.sogame.subbus.feed.data.FeedItemWrapper;

/**
 *
 * 点击feed的监听
 */
public interface FeedItemClickListener {

    void onItemClick(FeedItemWrapper feed, int attachmentPosition);
}
