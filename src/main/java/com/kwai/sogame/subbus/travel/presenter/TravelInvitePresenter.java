/*
 * Loads friends for the invite activity. A FriendTravelSource runs on the io scheduler, results
 * return on the main thread, and the subscription stops at the activity's DESTROY event. The list
 * goes to FriendsListConsumer, and any failure goes to FriendsLoadErrorConsumer's toast.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.travel.ui.TravelInviteActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class TravelInvitePresenter {

    WeakReference<TravelInviteActivity> view;

    public TravelInvitePresenter(TravelInviteActivity view) {
        this.view = new WeakReference<>(view);
    }

    public void loadFriends() {
        Logger.info("TravelInvitePresenter", "reqeust Friends");
        Observable.create(new FriendTravelSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FriendsListConsumer(this), new FriendsLoadErrorConsumer(this));
    }

}
