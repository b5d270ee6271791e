/*
 * Loads data for the square screen on the io scheduler and delivers it on the main thread. It
 * loads a count of the user's recent failed feeds, and a topic list with separate success and
 * error consumers. Both calls return early when there is no view, and both bind their streams to
 * the view's lifecycle.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class SquarePresenter extends BasePresenter<FeedTopicListView> {

    public SquarePresenter(FeedTopicListView view) {
        super(view);
    }

    public void loadSquareCount() {
        if (view == null || view.get() == null) {
            return;
        }

        // The observable is typed Integer and emits only Integer values, which SquareCountConsumer
        // relies on.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // A null query result counts as zero; an empty list also gives 0.
            List<FeedItemRecord> data = FeedApi.queryRecentFailedFeeds(AccountManager
                    .getInstance().getUserId());
            if (!emitter.isDisposed()) {
                if (data == null) {
                    emitter.onNext(0);
                } else {
                    emitter.onNext(data.size());
                }
                emitter.onComplete();
            }
        }).subscribeOn(RxSchedulers.io()).compose(view.get().bindLifecycle()).observeOn(RxSchedulers.mainThread()).subscribe(new
                SquareCountConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadTopics() {
        if (view == null || view.get() == null) {
            return;
        }
        // Here the lifecycle transformer is applied after observeOn, while loadSquareCount applies
        // it before; both subscribe on io.
        Observable.create(new SquareTopicsEmitter(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle()).subscribe(new SquareTopicsConsumer(this),
                        new SquareTopicsErrorConsumer(this));
    }
}
