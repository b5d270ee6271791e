/*
 * Confirm handler that removes the recorded ktv. It clears the ktv path, duration and extra data,
 * stops playback, shows the grid again, hides the ktv panel and refreshes the publish button.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.content.DialogInterface;

import com.kwai.sogame.combus.audio.SoundManager;

class ResetClickListener implements DialogInterface.OnClickListener {
    final FeedPublishActivity activity;

    ResetClickListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.ktvFilePath = null;
        activity.ktvDuration = 0;
        activity.ktvExtra = null;
        SoundManager.getInstance().getPlayer().stop();
        activity.setGridVisible(true);
        activity.setKtvPanelVisible(false);
        activity.updatePublishButton();
    }
}
