/*
 * Requests topics with argument 2 and emits the list once. It fails with a distinct exception for
 * a bad response and for an empty list.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.TopicBiz;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SquareTopicsEmitter implements ObservableOnSubscribe<List<FeedTopic>> {

    final SquarePresenter presenter;

    SquareTopicsEmitter(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FeedTopic>> emitter) throws Exception {
        PbResult<FeedTopic> result = TopicBiz.getTopic(2);
        // When the emitter is already disposed, it emits nothing, not even an error or completion.
        if (!emitter.isDisposed()) {
            if (result == null || !result.isSuccess()) {
                emitter.onError(new IllegalStateException("response error"));
                return;
            }
            List<FeedTopic> list = result.getDataList();
            // A null or empty list is an error, so subscribers never receive an empty topic list.
            if (list == null || list.size() == 0) {
                emitter.onError(new NullPointerException("data list empty"));
                return;
            }
            emitter.onNext(list);
            emitter.onComplete();
        }
    }
}
