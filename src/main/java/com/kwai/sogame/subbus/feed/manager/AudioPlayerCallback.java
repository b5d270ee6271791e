/*
 * Reacts to playback callbacks from the audio component by updating the shared feed audio
 * manager's fields and posting feed audio events on the event bus. On completion it either moves
 * on to the next item or reports a stop and clears the playing flag.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.audio.PlaybackObserverAdapter;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;

class AudioPlayerCallback extends PlaybackObserverAdapter {

    final FeedAudioInternalManager manager;

    AudioPlayerCallback(FeedAudioInternalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepared() {
        // A change event goes out for the current item unless playState is 1; playState is reset
        // to 0 in both cases.
        if (manager.playState != 1) {
            FeedAudioEvent.AudioChangeEvent event = new FeedAudioEvent.AudioChangeEvent(manager.currentItem);
            EventBusUtils.post(event);
        }
        manager.playState = 0;
    }

    @Override
    public void onCompletion() {
        // Auto advance also needs network access. Without it, playback ends here: a stop statistic
        // is reported only if the manager was playing, and a state event with code 1 is posted.
        boolean needReopen = manager.autoAdvance && NetworkUtils.isNetworkAvailable(AppContext.getContext());
        if (needReopen) {
            manager.playNext(false);
        } else {
            if (manager.playing) {
                manager.reportStopStat();
            }
            FeedAudioEvent.AudioPlayerStateEvent event = new FeedAudioEvent.AudioPlayerStateEvent(manager.currentItem, 1);
            EventBusUtils.post(event);
            manager.playing = false;
        }
    }

    @Override
    public void onProgress(int currentPosition, int totalDuration) {
        // The player's position and duration are passed on unchanged.
        EventBusUtils.post(new FeedAudioEvent.AudioProgressEvent(manager.currentItem, currentPosition, totalDuration));
    }
}
