/*
 * Error consumer for a feed load that clears the presenter's loading flag and then, if a view is
 * attached, sets mode 0 and clears the shown feeds.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.functions.Consumer;

class FeedErrorHandler implements Consumer {

    final ProfilePresenter2 presenter;

    FeedErrorHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object error) throws Exception{
        handleFeedError((Throwable)  error);
    }

    public void handleFeedError(Throwable e) throws Exception {
        // Reset before the view check, so a later load is not blocked when the view is gone.
        presenter.isLoadingFeed = false;
        if (!presenter.hasView()) {
            return;
        }
        presenter.viewRef.get().setMode(0);
        presenter.viewRef.get().setFeeds(null);
    }
}
