/*
 * Runs two background requests for a travel card fragment: loading a travel's detail, and a
 * TravelManager.sendTerminate call. Both run on the io scheduler, return on the main thread and
 * stop at the fragment's DESTROY event. Detail results go to showTravel, and the sendTerminate
 * result decides setRefreshing.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.travel.data.TravelDetail;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class TravelCardPresenter {
    /**
     * This is the contract the fragment implements. The index it reports is sent with the detail
     * request.
     */
    public interface TravelCardView {
        <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

        int getTravelIndex();

        void showTravel(TravelDetail travelDetail);
        void setRefreshing(boolean refreshing);
    }

    WeakReference<TravelCardView> view;

    public TravelCardPresenter(TravelCardView view) {
        this.view = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        // Both the reference and its target must be non-null. The consumers call this before
        // touching the view.
        return view != null && view.get() != null;
    }

    public void loadTravelDetail(long travelId) {
        Logger.info("TravelCardPresenter", "reqeust travel detail");
        if (!isViewAttached()) {
            return;
        }
        // The index is read here on the calling thread, before the source runs on the io
        // scheduler.
        final int index = view.get().getTravelIndex();
        Observable.create(new TravelDetailSource(this, index, travelId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new TravelDetailConsumer(this), new TravelDetailErrorConsumer(this));
    }

    public void loadTravelAt(int index, long travelId) {
        // Without network the call returns at once, and no callback runs.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        Observable.create(new TravelSource(this, index, travelId))
                .subscribeOn(RxSchedulers.io())
                .compose(view.get().bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new TravelFollowConsumer(this), new TravelFollowErrorConsumer(this));
    }

}
