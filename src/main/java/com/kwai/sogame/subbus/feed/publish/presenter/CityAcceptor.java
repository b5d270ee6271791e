/*
 * Delivers a fetched FeedCity to the presenter's view, doing nothing when the weak view reference
 * is null or already cleared.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.sogame.subbus.feed.data.FeedCity;

class CityAcceptor implements io.reactivex.functions.Consumer<FeedCity> {

    final PublishPresenter presenter;

    CityAcceptor(PublishPresenter publisher) {
        presenter = publisher;
    }

    @Override
    public void accept(FeedCity t) throws Exception {
        this.onCityLoaded(t);
    }

    public void onCityLoaded(FeedCity feedCity) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) return;

        presenter.viewRef.get().showCity(feedCity);
    }
}
