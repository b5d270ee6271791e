package com.kwai.sogame.subbus.feed.publish;

import com.kwai.sogame.subbus.feed.ui.KtvElementView;

/**
 * The KTV work attached to a new feed: its icon plays or stops the preview, a tap on the item
 * asks whether to remove it.
 */
class KtvElementListener implements KtvElementView.KtvElementListener {

    final FeedPublishActivity activity;

    KtvElementListener(FeedPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick(KtvElementView elementView) {
        activity.toggleKtvPlay();
    }

    @Override
    public void onItemClick(KtvElementView elementView) {
        activity.confirmDeleteKtv();
    }
}
