/*
 * Relays presenter results for the audio preview screen to the user. Follow and delete outcomes
 * become toasts, and a changed feed item refreshes the fragment only when it is the song being
 * previewed. Failed operations give no feedback here, and share info is ignored.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.presenter.FeedAudioPreviewPresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedShareView;

class AudioPreviewListener implements FeedShareView {
    final AudioPreviewFragment fragment;

    AudioPreviewListener(AudioPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only a successful result shows a toast. The follow flag picks the message: true shows the
     * cancel-follow message and false shows the follow message.
     */
    @Override
    public void showFlags(boolean follow, boolean success) {
        if (success) {
            if (follow) {
                AppUtils.showToast(R.string.feed_cancel_follow_success);
            } else {
                AppUtils.showToast(R.string.feed_follow_success);
            }
        }
    }

    @Override
    public void showText(String uuid, boolean success) {
        if (success) {
            AppUtils.showToast(R.string.deleted);
        }
    }

    @Override
    public void showShare(FeedItem item, boolean favorite, boolean success) {
        // Updates for any other item are dropped, so the preview redraws only for the song it is
        // showing.
        if (FeedAudioPreviewPresenter.isCurrentSong(item)) {
            fragment.updateUi(item);
        }
    }

    @Override
    public void showShareInfo(ThirdPartyShareInfo shareInfo) {
    }
}
