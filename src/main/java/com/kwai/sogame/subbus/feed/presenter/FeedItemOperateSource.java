/*
 * Runs a like or unlike request for a feed item. It first applies the change locally through the
 * presenter, then sends it to the server and emits the PbResult, or an error when there is no
 * result.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.api.FeedApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FeedItemOperateSource implements ObservableOnSubscribe<PbResult>  {
    final FeedOperatePresenter presenter;
    final FeedItem feedItem;
    final boolean isLike;
    final int index;
    final int scene;
    final boolean broadcastStatus;

    FeedItemOperateSource(FeedOperatePresenter presenter, FeedItem feedItem, boolean isLike, int index, int scene, boolean broadcastStatus) {
        this.presenter = presenter;
        this.feedItem = feedItem;
        this.isLike = isLike;
        this.index = index;
        this.scene = scene;
        this.broadcastStatus = broadcastStatus;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        // The local update runs before the network call and on the same io thread, so the
        // in-memory item and its stored records already hold the new state, even if sendLike later
        // fails.
        presenter.applyLikeToItem(feedItem, isLike, index);
        PbResult result = FeedApi.sendLike(feedItem.feedId, isLike, scene, broadcastStatus);
        if (!emitter.isDisposed()) {
            // A null result becomes onError, which routes to FeedItemOperateErrorConsumer; a
            // non-null result, even a failed one, goes to the success consumer.
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }

}
