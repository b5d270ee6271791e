/*
 * Handles KTV taps on the feed detail screen, where a single feed is shown. If the activity
 * reports audio playing, a tap toggles play and pause. Otherwise, after a network check, a
 * one-item playlist holding this feed is built and played. A long press starts playback the same
 * way when idle, then opens the audio preview with the activity's ownerVisibility.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.ui.FeedKtvView;
import com.kwai.sogame.subbus.feed.ui.KtvElementView;

import java.util.ArrayList;
import java.util.List;

class FeedDetailKtvListener implements FeedKtvView.KtvListener {
    final FeedDetailActivity activity;

    FeedDetailKtvListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKtvClick(KtvElementView v, FeedItem feed) {
        // Unlike the list adapter, this decision rests on the activity's audioPlaying flag rather
        // than on comparing feed keys.
        if (activity.audioPlaying) {
            FeedAudioInternalManager.getInstance().togglePlayPause();
        } else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                AppUtils.showToast(R.string.network_unavailable);
                return;
            }
            // A one-element playlist leaves the manager with only this feed to play.
            List<FeedItem> feedItemList = new ArrayList<>();
            feedItemList.add(feed);
            FeedAudioInternalManager.getInstance().setPlaylist(feedItemList);
            FeedAudioInternalManager.getInstance().play(feed);
        }
    }

    @Override
    public void onKtvLongClick(KtvElementView v, FeedItem feed) {
        if (!activity.audioPlaying) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                AppUtils.showToast(R.string.network_unavailable);
                return;
            }
            List<FeedItem> feedItemList = new ArrayList<>();
            feedItemList.add(feed);
            FeedAudioInternalManager.getInstance().setPlaylist(feedItemList);
            FeedAudioInternalManager.getInstance().play(feed);
        }
        // Skipped only when the network check fails. Otherwise the preview opens whether or not
        // playback just started.
        AudioPreviewActivity.start(activity, activity.ownerVisibility);
    }
}
