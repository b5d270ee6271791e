/*
 * Fetches a page of the square feed list for a tag, location and offset. On success it refreshes
 * and registers the items in FeedCountManager, reports their ids and starts card activation, then
 * emits the list once. A null or unsuccessful result ends the stream with a bare Throwable. After
 * disposal nothing is emitted, though the side effects of a successful fetch still happen.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class NearbyFeedEmitter implements ObservableOnSubscribe<FeedList> {

    final BasePresenter presenter;
    final String tag;
    final GeoLocation location;
    final int offset;
    final boolean refresh;

    NearbyFeedEmitter(BasePresenter presenter, String tag, GeoLocation location, int offset,
            boolean refresh) {
        this.presenter = presenter;
        this.tag = tag;
        this.location = location;
        this.offset = offset;
        this.refresh = refresh;
    }

    @Override
    public void subscribe(ObservableEmitter<FeedList> emitter) throws Exception {
        PbResult<FeedList> result = FeedApi.fetchSquareList(tag, location, offset, refresh);
        if (result != null && result.isSuccess()) {
            FeedList list = result.getData();
            FeedCountManager.getInstance().refreshItems(list.feedItems);
            // The flag is true only when tag is exactly "0"; TextUtils.equals treats a null tag as
            // not equal.
            FeedCountManager.getInstance().addFeeds(list.feedItems, TextUtils.equals(tag,
                    "0"), 1);
            // reportFeedIds runs on the subscribing thread before the list reaches the view.
            presenter.reportFeedIds(list.feedItems);
            KcardManager.getInstance().activateAutoAsync();
            if (!emitter.isDisposed()) {
                emitter.onNext(list);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
