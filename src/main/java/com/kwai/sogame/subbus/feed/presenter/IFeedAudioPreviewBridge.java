/*
 * View callbacks for feed audio preview: binding a feed item, supplying a lifecycle transformer,
 * and a lyric bind check result.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IFeedAudioPreviewBridge {

    void onBindFeedsUI(FeedItem item);

    LifecycleTransformer bindUntilEvent();

    void onCheckKtvLyricBind(FeedItem item, boolean hasAlready);


}
