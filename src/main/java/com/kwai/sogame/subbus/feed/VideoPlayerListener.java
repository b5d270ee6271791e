package com.kwai.sogame.subbus.feed;

import android.view.View;

import com.kwai.sogame.combus.ui.videoview.VideoPlayerCallback;

class VideoPlayerListener implements VideoPlayerCallback {
    final KtvSongAggregatedActivity activity;
    VideoPlayerListener(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void onPlayStart() {
        // videoStarted is what lets ToggleClickListener act, and the play button appears only once
        // playback begins.
        activity.videoStarted = true;
        activity.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStop() {
        // Deselecting keeps the button in step with playback, so the next click starts the video
        // again.
        activity.playButton.setSelected(false);
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onPlayPrepared() {

    }

    @Override
    public void onPlayComplete() {

    }
}
