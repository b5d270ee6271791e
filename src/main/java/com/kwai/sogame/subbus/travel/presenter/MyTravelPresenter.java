/*
 * Starts the travel list load for a view. The source runs on the io scheduler, results come back
 * on the main thread, and the subscription ends at the activity's DESTROY event. The view is held
 * weakly, and the source and consumers read it back through this presenter.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.travel.callback.TravelListView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class MyTravelPresenter {

    WeakReference<TravelListView> view;

    public MyTravelPresenter(TravelListView view) {
        this.view = new WeakReference<>(view);
    }

    public void loadTravelList(final long userId) {
        Logger.info("TravelInvitePresenter", "reqeust MyTravelList");
        // No request starts without a live view, because the lifecycle binding and the request tag
        // both come from it.
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new MyTravelListSource(this, userId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new MyTravelListConsumer(this), new MyTravelListErrorConsumer(this));
    }

}
