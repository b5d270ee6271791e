/*
 * Error handler for the playNext chain: logs the throwable's message under the manager's tag and
 * leaves playback state and the current item as they are.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PlayErrorConsumer implements Consumer<Throwable> {
    final FeedAudioInternalManager manager;

    PlayErrorConsumer(FeedAudioInternalManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.e("FeedAudioInternalManager", throwable.getMessage());
    }
}
