/*
 * Sends a delete request for a feed on the io thread. Only when the server reports success does it
 * remove the local copy and post a FeedUpdateEvent so other listeners can refresh. It then emits
 * the result.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.event.FeedUpdateEvent;
import com.kwai.sogame.subbus.feed.api.FeedApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FeedListSource implements ObservableOnSubscribe<PbResult>  {
    final FeedOperatePresenter presenter;
    final String feedId;
    final int type;
    final boolean status;

    FeedListSource(FeedOperatePresenter presenter, String feedId, int type, boolean status) {
        this.presenter = presenter;
        this.feedId = feedId;
        this.type = type;
        this.status = status;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult pbResult = FeedApi.sendDelete(feedId, type, status);
        // The local removal and the event also sit inside this check, so a stream disposed before
        // the reply arrives leaves the local copy in place.
        if (!emitter.isDisposed()) {
            if (pbResult != null) {
                if (pbResult.isSuccess()) {
                    FeedApi.deleteFeed(feedId);
                    EventBusUtils.post(new FeedUpdateEvent());
                }
                // A result that is not a success is still emitted as onNext, so FeedListConsumer2
                // handles both outcomes by reading isSuccess().
                emitter.onNext(pbResult);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
