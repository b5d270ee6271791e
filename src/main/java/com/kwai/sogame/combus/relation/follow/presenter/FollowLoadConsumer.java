/*
 * Main-thread subscriber for fan pages that FollowFetchSource emits directly, which only happens
 * for pages with no fans. On success it stores the next offset as the presenter's cursor and
 * reports the page; any other result reports a failure.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.follow.data.FanPage;

class FollowLoadConsumer implements io.reactivex.functions.Consumer {
    final FollowPresenter presenter;
    final boolean refreshing;

    FollowLoadConsumer(FollowPresenter presenter, boolean refreshing) {
        this.presenter = presenter;
        this.refreshing = refreshing;
    }

    @Override
    public void accept(Object t) throws Exception {
        handleResult((PbResult<FanPage>) t);
    }

    public void handleResult(PbResult<FanPage> result) throws Exception {
        if (!presenter.isViewAttached()) {
            return;
        }
        if (result != null && result.isSuccess()) {
            if (result.getData() != null) {
                // A successful result with null data leaves the cursor unchanged, yet
                // onFollowsLoaded is still called with null.
                this.presenter.cursor = result.getData().getNextOffset();
            }
            presenter.onFollowsLoaded(refreshing, result.getData());
        } else {
            // Reached for a null or unsuccessful result; clears the loading flag through
            // onFollowsFailed.
            presenter.onFollowsFailed(refreshing);
        }
    }
}
