/*
 * Fetches share info off the main thread and hands it to the view for a given channel. Each call
 * builds a new observable from ShareInfoSource and routes the outcome to ShareInfoConsumer or
 * ShareErrorConsumer. The view's shareToThirdParty is therefore called on both paths, with null
 * info on failure.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friendrquest.view.ThirdPartyShareView;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class ThirdPartySharePresenter {
    WeakReference<ThirdPartyShareView> view = null;

    public ThirdPartySharePresenter(ThirdPartyShareView v) {
        view = new WeakReference<>(v);
    }

    /**
     * Returns without fetching once the view is gone. Calls are not deduplicated, so two quick
     * calls run two fetches.
     */
    public void fetchAndShare(final String channel) {
        if (view == null || view.get() == null) {
            return;
        }

        Observable<ThirdPartyShareInfo> shareInfoObservable = Observable.create(new ShareInfoSource(this));
        shareInfoObservable.subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new ShareInfoConsumer(this, channel),
                        new ShareErrorConsumer(this, channel));
    }
}
