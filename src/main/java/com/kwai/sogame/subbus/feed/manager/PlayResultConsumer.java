/*
 * Applies the result of a playPrevious lookup on the main thread: plays the found item, or ends
 * playback when the lookup gave back the current item.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.clogic.base.Pair2;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;

import io.reactivex.functions.Consumer;

class PlayResultConsumer implements Consumer {
    final FeedAudioInternalManager manager;
    final boolean keepPlaying;

    PlayResultConsumer(FeedAudioInternalManager manager, boolean keepPlaying) {
        this.manager = manager;
        this.keepPlaying = keepPlaying;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object o) throws Exception {
        handleResult((Pair2<FeedItem, Integer>) o);
    }

    public void handleResult(Pair2<FeedItem, Integer> result) throws Exception {
        // A null pair or item means nothing was found; playback stays as it is.
        if (result == null || result.first == null) {
            return;
        }

        // Getting the current item back (dedup keys compared with ==) means the list start was
        // reached; unless keepPlaying is set, playback is marked stopped with the stop stat, state
        // event 1 and playing false.
        if (manager.currentItem != null && result.first.getDedupKey() == manager.currentItem.getDedupKey()) {
            if (!keepPlaying) {
                manager.reportStopStat();
                EventBusUtils.post(new FeedAudioEvent.AudioPlayerStateEvent(manager.currentItem, 1));
                manager.playing = false;
            }
            return;
        }
        manager.playItem(result.first, manager.autoAdvance);
    }
}
