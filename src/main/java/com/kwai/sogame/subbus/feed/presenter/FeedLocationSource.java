/*
 * Observable body that fetches a city feed list for the given mode, location and city, registers
 * the returned items with FeedCountManager, and emits the list once. A null or unsuccessful result
 * becomes an error with no message. Emission is skipped when the subscriber has been disposed, but
 * the counting still runs.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

class FeedLocationSource implements io.reactivex.ObservableOnSubscribe<FeedList> {
    final BasePresenter owner;
    final String mode;
    final GeoLocation location;
    final FeedCity city;

    FeedLocationSource(BasePresenter owner, String mode, GeoLocation location, FeedCity city) {
        this.owner = owner;
        this.mode = mode;
        this.location = location;
        this.city = city;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<FeedList> emitter) throws Exception {
        PbResult<FeedList> result = FeedApi.fetchCityList(mode, location, city);
        if (result == null || !result.isSuccess()) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
        } else {
            FeedList media = result.getData();
            FeedCountManager.getInstance().refreshItems(media.feedItems);
            // The second argument is true only for mode "0". The list is counted under source 6,
            // beside 5 in FeedRefreshSource and 9 or 10 in KtvFeedSource.
            FeedCountManager.getInstance().addFeeds(media.feedItems, TextUtils.equals(mode, "0"),
                    6);
            KcardManager.getInstance().activateAutoAsync();
            if (!emitter.isDisposed()) {
                emitter.onNext(media);
                emitter.onComplete();
            }
        }
    }
}
