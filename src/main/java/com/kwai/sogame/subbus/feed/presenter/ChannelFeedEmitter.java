/*
 * Fetches one page of the followed feed list for a tag and emits it once. On success the items are
 * refreshed and registered in FeedCountManager, their ids are reported and card activation is
 * started, all before the list goes out. Any other result ends in an error.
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

class ChannelFeedEmitter implements ObservableOnSubscribe<FeedList> {

    final BasePresenter presenter;
    final String tag;
    final int offset;
    final boolean refresh;

    ChannelFeedEmitter(BasePresenter presenter, String tag, int offset, boolean refresh) {
        this.presenter = presenter;
        this.tag = tag;
        this.offset = offset;
        this.refresh = refresh;
    }

    @Override
    public void subscribe(ObservableEmitter<FeedList> emitter) throws Exception {

        PbResult<FeedList> result = FeedApi.fetchFollowedList(tag, offset, refresh);
        if (result != null && result.isSuccess()) {
            FeedList list = result.getData();
            FeedCountManager.getInstance().refreshItems(list.feedItems);
            // The flag passed is true only when tag is exactly "0".
            FeedCountManager.getInstance().addFeeds(list.feedItems, TextUtils.equals(tag,
                    "0"), 3);
            presenter.reportFeedIds(list.feedItems);
            KcardManager.getInstance().activateAutoAsync();
            // Nothing is emitted after disposal, but the side effects above have already run.
            if (!emitter.isDisposed()) {
                emitter.onNext(list);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
