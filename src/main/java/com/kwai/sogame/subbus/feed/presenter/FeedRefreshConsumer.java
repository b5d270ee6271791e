/*
 * Shows a loaded feed list with replace set to true. When built with refresh true, it first calls
 * AppUtils.saveImageToGallery with the SoundManager context and a bundled sound asset path.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedList;

import io.reactivex.functions.Consumer;

class FeedRefreshConsumer implements Consumer<FeedList> {

    final BasePresenter presenter;
    final boolean refresh;

    FeedRefreshConsumer(BasePresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(FeedList list) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            // The refresh flag is fixed at construction, so one consumer instance always takes the
            // same branch.
            if (refresh) {
                AppUtils.saveImageToGallery(SoundManager.getInstance().getContext(), "assets/sound/xbw_refresh.mp3");
            }
            ((FeedListView) presenter.view.get()).showFeed(true, list);
        }
    }
}
