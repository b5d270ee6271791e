/*
 * First stage of a fan-page load: it fetches a page from FollowManager using the refresh flag and
 * cursor. A page with no fans is emitted directly to FollowLoadConsumer. A page with fans is
 * handed to FollowPresenter.showFollows, which loads profiles in a second stream, and this stream
 * then completes without an item.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.follow.data.FanPage;

import io.reactivex.ObservableEmitter;

class FollowFetchSource implements io.reactivex.ObservableOnSubscribe<PbResult<FanPage>> {
    final FollowPresenter presenter;
    final boolean refresh;
    final String cursor;

    FollowFetchSource(FollowPresenter presenter, boolean refresh, String cursor) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.cursor = cursor;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<FanPage>> e) throws Exception {
        PbResult<FanPage> result = FollowManager.getInstance().getFansPage(refresh, cursor);
        if (e.isDisposed()) {
            return;
        }
        // A null result, a failed result or missing data all become a bare Throwable, which
        // FollowErrorConsumer turns into onFollowsFailed.
        if (result == null || !result.isSuccess() || result.getData() == null) {
            e.onError(new Throwable());
        } else {
            // Both fan lists are null or empty, so there are no profiles to load and the page goes
            // straight to the consumer, which stores its next offset.
            if ((result.getData().getFans() == null || result.getData().getFans().isEmpty())
                    && (result.getData().getNewFans() == null || result.getData().getNewFans().isEmpty())) {
                e.onNext(result);
            } else {
                // Starts the profile stream; FollowLoadConsumer is not called for this page, and
                // FollowSuccessConsumer finishes it instead.
                presenter.showFollows(refresh, result.getData());
            }
            e.onComplete();
        }
    }
}
