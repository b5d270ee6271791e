/*
 * Posted task that only hides the activity's loading state, through dismissLoading3.
 */
package com.kwai.sogame.subbus.feed;

class ReloadRunnable implements Runnable {
    final KtvSongAggregatedActivity activity;
    ReloadRunnable(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.dismissLoading3();
    }
}
