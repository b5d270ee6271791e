/*
 * Handles the ktv element on the publish page. An icon click toggles playback. An item click first
 * stops any playback, then opens KtvRecordActivity with the activity's ktvFilePath.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.subbus.feed.ktv.KtvRecordActivity;
import com.kwai.sogame.subbus.feed.ui.KtvElementView;

class KtvElementClickListener implements KtvElementView.KtvElementListener {
    final FeedPublishActivity activity;

    KtvElementClickListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick(KtvElementView ktvView) {
        activity.toggleKtvPlay();
    }

    @Override
    public void onItemClick(KtvElementView ktvView) {
        // Clears both the view's playing state and the ktvPlaying flag, so they stay in step with
        // the stopped player when the page is left.
        if (activity.ktvPlaying) {
            activity.ktvElementView.setPlaying(false);
            SoundManager.getInstance().getPlayer().stop();
            activity.ktvPlaying = false;
        }
        KtvRecordActivity.startRecordFromPath(activity, activity.ktvFilePath);
    }
}
