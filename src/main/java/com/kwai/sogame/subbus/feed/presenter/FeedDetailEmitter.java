/*
 * Loads the profile feed list around a feed id for a tag and emits it once, after refreshing and
 * registering its items in FeedCountManager and starting card activation. Unlike the channel and
 * nearby emitters, it reports no feed ids.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FeedDetailEmitter implements ObservableOnSubscribe<FeedList> {

    final BasePresenter presenter;
    final String tag;
    final long feedId;

    FeedDetailEmitter(BasePresenter presenter, String tag, long feedId) {
        this.presenter = presenter;
        this.tag = tag;
        this.feedId = feedId;
    }

    @Override
    public void subscribe(ObservableEmitter<FeedList> emitter) throws Exception {
        PbResult<FeedList> result = FeedApi.fetchProfileList(tag, feedId);
        // A null result, or one not marked successful, yields a bare Throwable error unless the
        // emitter is already disposed.
        if (result != null && result.isSuccess()) {
            FeedList feeds = result.getData();
            FeedCountManager.getInstance().refreshItems(feeds.feedItems);
            // The boolean is true only for tag "0".
            FeedCountManager.getInstance().addFeeds(feeds.feedItems, TextUtils.equals(tag,
                    "0"), 7);
            KcardManager.getInstance().activateAutoAsync();
            if (!emitter.isDisposed()) {
                emitter.onNext(feeds);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
