/*
 * Closes the activity, by calling finish on it, when the attached view is clicked.
 */
package com.kwai.sogame.subbus.feed;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final KtvSongAggregatedActivity activity;
    FinishClickListener(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
