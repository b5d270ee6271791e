/*
 * Applies the result of a playNext lookup on the main thread, like PlayResultConsumer, with one
 * extra step for deleted feeds.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.clogic.base.Pair2;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;

import io.reactivex.functions.Consumer;

class PlayRetryConsumer implements Consumer {
    final FeedAudioInternalManager manager;
    final boolean showHint;

    PlayRetryConsumer(FeedAudioInternalManager manager, boolean showHint) {
        this.manager = manager;
        this.showHint = showHint;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object o) throws Exception {
        handleResult((Pair2<FeedItem, Integer>) o);
    }

    public void handleResult(Pair2<FeedItem, Integer> result) throws Exception {
        if (result == null || result.first == null) {
            // Code 50900 means the next remote feed was deleted and its id already removed, so
            // playNext is called again to move on to the one after it.
            if (result != null && result.second == 50900) {
                manager.playNext(showHint);
            }
            return;
        }
        // The current item coming back means the end of the list; unless showHint is set, playback
        // is marked stopped.
        if (manager.currentItem != null && result.first.getDedupKey() == manager.currentItem.getDedupKey()) {
            if (!showHint) {
                manager.reportStopStat();
                EventBusUtils.post(new FeedAudioEvent.AudioPlayerStateEvent(manager.currentItem, 1));
                manager.playing = false;
            }
            return;
        }
        manager.playItem(result.first, manager.autoAdvance);
    }
}
