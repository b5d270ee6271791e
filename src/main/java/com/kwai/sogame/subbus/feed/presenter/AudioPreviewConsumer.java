/*
 * Delivers a Boolean result to the audio preview view for one feed item. Nothing happens once the
 * presenter's activity reference no longer holds a view.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.functions.Consumer;

class AudioPreviewConsumer implements Consumer<Boolean> {

    final FeedAudioPreviewPresenter presenter;
    final FeedItem item;

    AudioPreviewConsumer(FeedAudioPreviewPresenter presenter, FeedItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void accept(Boolean success) throws Exception {
        FeedAudioView2 view = presenter.activityRef.get();
        if (view == null) {
            return;
        }
        // A null result counts as false.
        view.onItemChanged(item, success != null ? success : false);
    }
}
