/*
 * Shows the KtvSongManager total progress for the activity's song as a percent label. A progress
 * of 42 shows as "42%".
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;

class ProgressRunnable implements Runnable {
    final KtvSongAggregatedActivity activity;
    ProgressRunnable(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.showLoading(KtvSongManager.getInstance().getTotalProgress(activity.songInfo) + "%", true);
    }
}
