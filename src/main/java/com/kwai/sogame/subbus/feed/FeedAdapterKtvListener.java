/*
 * Handles taps on KTV elements inside a feed list and drives the shared audio manager from the
 * adapter's state. A tap on the feed matching the adapter's playingFeedId toggles play and pause.
 * A tap on another feed loads the adapter's whole item list as the playlist and starts that feed.
 * A long press makes the same switch when needed, then opens the audio preview screen.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.ui.FeedKtvView;
import com.kwai.sogame.subbus.feed.ui.KtvElementView;

class FeedAdapterKtvListener implements FeedKtvView.KtvListener {
    final FeedAdapter adapter;

    FeedAdapterKtvListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onKtvClick(KtvElementView v, FeedItem feed) {
        if (feed != null) {
            // A matching dedup key means this feed is already the current track, so only the play
            // state changes.
            if (feed.getDedupKey() == adapter.playingFeedId) {
                FeedAudioInternalManager.getInstance().togglePlayPause();
            } else {
                // The network is checked only before starting a different track. Toggling the
                // current one skips this check.
                if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                    AppUtils.showToast(R.string.network_unavailable);
                    return;
                }
                // The playlist is set first, so the adapter's items become the context for the
                // feed about to play.
                FeedAudioInternalManager.getInstance().setPlaylist(adapter.feedItems);
                FeedAudioInternalManager.getInstance().play(feed);
            }
        }
    }

    @Override
    public void onKtvLongClick(KtvElementView v, FeedItem feed) {
        if (feed != null) {
            if (feed.getDedupKey() != adapter.playingFeedId) {
                if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
                    AppUtils.showToast(R.string.network_unavailable);
                    return;
                }
                FeedAudioInternalManager.getInstance().setPlaylist(adapter.feedItems);
                FeedAudioInternalManager.getInstance().play(feed);
            }
        }
        // This is reached even when feed is null or already playing. It is skipped only when the
        // network check fails.
        AudioPreviewActivity.start(adapter.context, adapter.feedType);
    }
}
