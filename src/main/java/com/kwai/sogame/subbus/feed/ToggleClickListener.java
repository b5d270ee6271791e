/*
 * Handles the play/pause button for the activity's video, keeping the feed audio manager in step
 * with it.
 */
package com.kwai.sogame.subbus.feed;

import android.view.View;

import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;

class ToggleClickListener implements View.OnClickListener {
    final KtvSongAggregatedActivity activity;
    ToggleClickListener(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until VideoPlayerListener.onFirstFrame sets videoStarted.
        if (activity.videoStarted) {
            // An unselected button starts the video, toggles feed audio, then marks the button
            // selected. A selected button goes to stopVideo.
            if (!activity.playButton.isSelected()) {
                activity.videoView.start();
                FeedAudioInternalManager.getInstance().togglePlayPause();
                activity.playButton.setSelected(true);
            } else {
                activity.stopVideo();
            }
        }
    }
}
