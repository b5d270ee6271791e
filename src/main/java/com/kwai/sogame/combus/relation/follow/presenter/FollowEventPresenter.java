/*
 * Presenter for follow actions on a weakly held FollowView. queryFollowStatus runs
 * FollowStatusSource (isFan) and delivers through FollowStatusConsumer to onFollowResult.
 * refreshFollowStatus runs FollowCheckSource (deleteFan) and delivers through
 * FollowStatusResultConsumer to onError. Both run the manager call on the io scheduler, deliver on
 * the main thread and are bound to the view's lifecycle.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.follow.view.FollowView;

import java.lang.ref.WeakReference;

public class FollowEventPresenter {

    /**
     * Package-private so the sources and consumers in this package can read the view; it is held
     * weakly and must be checked before use.
     */
    WeakReference<FollowView> viewRef;

    public FollowEventPresenter(FollowView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void queryFollowStatus(long targetId) {
        if (!isViewAttached()) {
            return;
        }
        io.reactivex.Observable.create(new FollowStatusSource(this, targetId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<PacketResult<Boolean>>bindLifecycle())
                .subscribe(new FollowStatusConsumer(this));
    }

    public void refreshFollowStatus(long targetId) {
        if (!isViewAttached()) {
            return;
        }
        io.reactivex.Observable.create(new FollowCheckSource(this, targetId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<PbResult>bindLifecycle())
                .subscribe(new FollowStatusResultConsumer(this));
    }

    /**
     * Shared guard used by this presenter and its consumers before each view access.
     */
    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
