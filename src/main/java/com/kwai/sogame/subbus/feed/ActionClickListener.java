/*
 * Routes a click on whatever view this is attached to into the activity's song-click handling.
 */
package com.kwai.sogame.subbus.feed;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final KtvSongAggregatedActivity activity;
    ActionClickListener(KtvSongAggregatedActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.onSongClick();
    }
}
