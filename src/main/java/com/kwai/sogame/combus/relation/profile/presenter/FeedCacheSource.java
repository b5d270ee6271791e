/*
 * Reads the locally stored published feed records for the presenter's userId, emits the list once
 * and then completes.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class FeedCacheSource implements ObservableOnSubscribe<List<FeedItemRecord>> {

    final ProfilePresenter2 presenter;

    FeedCacheSource(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FeedItemRecord>> e) throws Exception{
        List<FeedItemRecord> records = FeedApi.queryPublishedFeeds(presenter.userId);
        // A null or empty list, or a disposed emitter, gives no emission and no terminal event.
        if(! e.isDisposed() && records != null && ! records.isEmpty()){
            e.onNext(records);
            e.onComplete();
        }
    }
}
