/*
 * Presenter for a RequestView that runs two requests on RxSchedulers.shortPool, delivers their
 * results on the main thread and binds them to the view through bindLifecycle. loadFans uses
 * BlockUserSource and ends in onAddResult by way of showFans. loadFollowers uses UnblockUserSource
 * and ends in onRemoveResult by way of showFollowers. The view is held weakly, and each method
 * returns early once it is gone.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friend.view.RequestView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class FansPresenter {

    private WeakReference<RequestView> viewRef = null;

    public FansPresenter(RequestView view) {
        viewRef = new WeakReference(view);
    }

    public void loadFans(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new BlockUserSource(this, userId)).subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ShowFansConsumer(this), new ShowFansErrorConsumer(this));
    }

    public void loadFollowers(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new UnblockUserSource(this, userId)).subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ShowFollowersConsumer(this), new ShowFollowersErrorConsumer(this));
    }

    /**
     * Package-private so the consumer classes can call it, and the result reaches the view
     * unchanged, whether it succeeded or not.
     */
    void showFans(PacketResult result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        RequestView view = viewRef.get();
        view.onAddResult(result);
    }

    void showFollowers(PacketResult result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        RequestView view = viewRef.get();
        view.onRemoveResult(result);
    }
}
