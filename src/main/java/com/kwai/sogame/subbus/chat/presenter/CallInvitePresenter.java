/*
 * Runs the call page's two background jobs: loading the inviter's profile and sending the invite
 * response. Each job runs its source on the io scheduler, delivers on the main thread and stops at
 * the view's DESTROY_VIEW. Its result goes to a consumer that checks the view again before calling
 * showProfile or onDataLoaded.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.contract.ProfileView2;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class CallInvitePresenter {

    /**
     * The weak hold lets the fragment be collected; every use is guarded by isViewAlive.
     */
    WeakReference<ProfileView2> viewRef;

    public CallInvitePresenter(ProfileView2 viewWeakReference) {
        viewRef = new WeakReference<>(viewWeakReference);
    }

    public void loadProfile(long inviterUid) {
        if (!isViewAlive()) {
            return;
        }
        Observable.create(new ProfileSource2(this, inviterUid))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ProfileResultConsumer(this));
    }

    public void loadInvite(MicInvitePushModel pushModel) {
        // A null model or a collected view makes this a no-op.
        if(!isViewAlive() || pushModel == null){
            return;
        }
        Observable.create(new InviteSource(this, pushModel))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new InviteResultConsumer(this));
    }

    final boolean isViewAlive() {
        return viewRef != null && viewRef.get() != null;
    }
}
