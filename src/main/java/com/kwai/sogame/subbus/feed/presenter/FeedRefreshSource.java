/*
 * Observable body that fetches one topic feed list page from a mode and cursor, refreshes and
 * records its items in FeedCountManager under source 5, then emits the page once and completes. A
 * null or failed result is emitted as a bare Throwable if the subscriber is still there.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

class FeedRefreshSource implements io.reactivex.ObservableOnSubscribe<FeedList> {
    final BasePresenter owner;
    final String mode;
    final String cursor;

    FeedRefreshSource(BasePresenter owner, String mode, String cursor) {
        this.owner = owner;
        this.mode = mode;
        this.cursor = cursor;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<FeedList> emitter) throws Exception {
        PbResult<FeedList> result = FeedApi.fetchTopicList(mode, cursor);
        if (result == null || !result.isSuccess()) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
        } else {
            FeedList feedList = result.getData();
            FeedCountManager.getInstance().refreshItems(feedList.feedItems);

            // The flag is true only when mode is exactly "0"; TextUtils.equals also accepts a null
            // mode.
            FeedCountManager.getInstance().addFeeds(feedList.feedItems, TextUtils.equals(mode, "0"), 5);
            KcardManager.getInstance().activateAutoAsync();
            if (!emitter.isDisposed()) {
                emitter.onNext(feedList);
                emitter.onComplete();
            }
        }
    }
}
