/*
 * Playback observer that, when the sound finishes, uses the activity's postSafely to turn off the
 * ktv view's playing state and clear ktvPlaying.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.kwai.sogame.combus.audio.PlaybackObserverAdapter;

class PublishDelayTask extends PlaybackObserverAdapter {
    final FeedPublishActivity activity;

    PublishDelayTask(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.postSafely(() -> {
            activity.ktvElementView.setPlaying(false);
            activity.ktvPlaying = false;
        });
    }
}
