/*
 * View contract for audio preview: item play-state updates, plus a lifecycle transformer for
 * binding subscriptions.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FeedAudioView2 {
    void onItemChanged(FeedItem item, boolean playing);

    LifecycleTransformer bindLifecycle();
}
