/*
 * Runs count requests for a weakly held FollowCountView. fetchCount creates a FollowCountSource
 * that calls FollowManager on the io scheduler, switches to the main thread, binds the stream to
 * the view's lifecycle and delivers through FollowCountConsumer. refreshCount builds a Boolean
 * stream with the same scheduling and binding.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.follow.view.FollowCountView;

import java.lang.ref.WeakReference;

public class FollowCountPresenter {

    /**
     * Weak so the presenter does not keep the view alive; every entry point checks isViewAttached
     * before dereferencing it.
     */
    WeakReference<FollowCountView> viewRef;

    public FollowCountPresenter(FollowCountView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void updateCount(long targetId, int page, String keyword) {
        if (isViewAttached()) {
            // The view's hashCode is passed as the type argument of fetchCount.
            fetchCount(viewRef.get().hashCode(), targetId, page, keyword);
        }
    }

    public void fetchCount(int type, long targetId, int page, String keyword) {
        if (!isViewAttached()) {
            return;
        }
        // bindLifecycle comes from the view, so the view must still exist when this line runs,
        // which the check above ensures.
        io.reactivex.Observable.create(new FollowCountSource(this, type, targetId, page, keyword))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<PacketResult<Integer>>bindLifecycle())
                .subscribe(new FollowCountConsumer(this, targetId));
    }

    public void refreshCount(long targetId) {
        if (!isViewAttached()) {
            return;
        }
        io.reactivex.Observable.create(new CountSource(this, targetId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().<Boolean>bindLifecycle())
                .subscribe(new CountConsumer(this));
    }

    /**
     * False when the reference was never set or the view has been garbage-collected.
     */
    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
