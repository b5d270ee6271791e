/*
 * Feeds video player state into the activity's play button. The first rendered frame enables the
 * button and play completion resets it. The other callbacks are empty.
 */
package com.kwai.sogame.subbus.feed;

import android.view.View;

import com.kwai.sogame.combus.ui.videoview.VideoStateListener;

class VideoPlayerListener implements VideoStateListener {
    final KtvSongAggregatedActivity activity;
    VideoPlayerListener(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void onFirstFrame() {
        // videoStarted gates ToggleClickListener, so the button only acts after the first frame.
        activity.videoStarted = true;
        activity.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayCompleted() {
        // Deselecting the button means the next toggle click restarts playback through
        // videoView.start.
        activity.playButton.setSelected(false);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onInfo() {

    }

    @Override
    public void onInitSuccess() {

    }

    public void onPlayComplete() {

    }
}
