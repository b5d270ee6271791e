/*
 * Connects the square music bar to playback and screens. A seek loads the given user's profile,
 * next skips through the audio manager, and both content and close taps open the audio preview
 * with argument 1.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.ui.FeedSquareMusicBar;

import java.util.ArrayList;
import java.util.List;

class SquareMusicListener implements FeedSquareMusicBar.PlaybackListener {
    final SquareFragment fragment;

    SquareMusicListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeek(long userId) {
        // loadProfiles takes a list, so the single uid is wrapped in one.
        List<Long> uids = new ArrayList<>();
        uids.add(userId);
        ProfileManager.getInstance().loadProfiles(uids, "feed_audio_profile");
    }

    @Override
    public void onContentClick() {
        AudioPreviewActivity.start(fragment.getBaseActivity(), 1);
    }

    @Override
    public void onNextClick() {
        FeedAudioInternalManager.getInstance().playNext(true);
    }

    @Override
    public void onCloseClick() {
        AudioPreviewActivity.start(fragment.getBaseActivity(), 1);
    }
}
