/*
 * Posted task that hides the activity's loading state and then starts the song-click flow, in that
 * order.
 */
package com.kwai.sogame.subbus.feed;

class InitRunnable implements Runnable {
    final KtvSongAggregatedActivity activity;
    InitRunnable(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.dismissLoading3();
        activity.onSongClick();
    }
}
