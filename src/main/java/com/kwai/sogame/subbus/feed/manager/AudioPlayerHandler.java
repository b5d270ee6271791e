/*
 * Turns player state broadcasts into feed audio events and manager state changes, and ignores
 * broadcasts that belong to an item other than the manager's current one. Progress is computed
 * here from elapsed real time since the last start. Status codes 0, 3 and 6 end playback, 2 starts
 * it, and 1 is the point where a pending toggle is applied.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.os.Handler;
import android.os.SystemClock;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.player.PlayState;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;

/**
 * Drives the feed audio manager from player state broadcasts; every branch reads and writes the
 * manager's fields directly. The observer itself is called on the player's thread, so each state
 * is handed on to the given handler (the main thread) before it is handled.
 */
class AudioPlayerHandler extends PlayObserver {

    final FeedAudioInternalManager manager;
    private final Handler handler;

    AudioPlayerHandler(FeedAudioInternalManager manager, Handler handler) {
        super();
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(final PlayState state) {
        // A null state is dropped before anything is posted to the handler.
        if (state == null) {
            return;
        }
        if (handler != null) {
            handler.post(() -> handleState(state.status, state.position));
        } else {
            // Without a handler, the state is handled on the thread that delivered it.
            handleState(state.status, state.position);
        }
    }

    /**
     * @param stateCode the player state
     * @param playId    the id the playback was started with
     */
    private void handleState(int stateCode, long playId) {
        // With no current item, there is nothing to match the broadcast against.
        if (manager.currentItem == null) return;
        // The broadcast's position field carries the play id, so a mismatch marks a broadcast from
        // another item; its only effect is to reset playState 3 to 0.
        if (playId != manager.currentItem.getDedupKey()) {
            if (manager.playState == 3) {
                manager.playState = 0;
            }
            return;
        }
        if (manager.currentItem.attachments != null && !manager.currentItem.attachments.isEmpty()) {
            // Progress is the wall time since playPosition was stamped on status 2, clamped to the
            // first attachment's duration. For example, a 30000 ms clip started 45000 ms ago
            // reports 30000 of 30000.
            long totalDuration = manager.currentItem.attachments.get(0).durationInMs;
            long pos = SystemClock.elapsedRealtime() - manager.playPosition;
            if (pos > totalDuration) pos = totalDuration;
            EventBusUtils.post(new FeedAudioEvent.AudioProgressEvent(manager.currentItem, pos, totalDuration));
        }

        // With playState 0 this is a natural end and takes the same auto-advance path as the
        // completion callback. With playState 1 it is handled as a stop and reset to 0. Any other
        // playState is simply reset to 0.
        if (stateCode == 0 || stateCode == 3 || stateCode == 6) {
            if (manager.playState == 0) {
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
            } else if (manager.playState == 1) {
                manager.playState = 0;
                if (manager.playing) {
                    manager.reportStopStat();
                }
                FeedAudioEvent.AudioPlayerStateEvent event = new FeedAudioEvent.AudioPlayerStateEvent(manager.currentItem, 1);
                EventBusUtils.post(event);
                manager.playing = false;
            } else {
                manager.playState = 0;
            }
        } else if (stateCode == 2) {
            // Stamps the start time that the progress computation above subtracts from.
            manager.playPosition = SystemClock.elapsedRealtime();
            if (manager.playState == 3) {
                manager.playState = 0;
            }
            FeedAudioEvent.AudioChangeEvent event = new FeedAudioEvent.AudioChangeEvent(manager.currentItem);
            EventBusUtils.post(event);
        } else if (stateCode == 1) {
            // If playState is 4 when the player reports status 1, the manager's toggle is run.
            if (manager.playState == 4) {
                manager.togglePlayPause();
            }
        }
    }
}
