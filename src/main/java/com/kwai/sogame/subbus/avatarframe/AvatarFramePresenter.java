/*
 * Starts avatar frame list and use requests as RxJava streams on the long pool, delivers their
 * results on the main thread through the consumer classes, and binds each stream to the view's
 * lifecycle transformer. The view is held by WeakReference, so every callback checks
 * isViewAttached before touching it.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class AvatarFramePresenter {

    WeakReference<AvatarFrameView2> view;

    /**
     * True while a list load is in flight; set here and cleared by AvatarFrameListSubscriber.
     */
    boolean loading;

    public AvatarFramePresenter(AvatarFrameView2 view) {
        loading = false;
        this.view = new WeakReference<>(view);
    }

    public void loadAvatarFrameList(final boolean isCache) {
        // A call made while a load is in flight is dropped rather than queued.
        if (!isViewAttached() || loading) {
            return;
        }
        loading = true;
        Observable.create(new AvatarFrameListSubscriber(this, isCache))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().getLifecycleProvider())
                .subscribe(new AvatarFrameListConsumer(this), new AvatarFrameErrorConsumer(this));
    }

    public void useAvatarFrame(int productType, String frameId) {
        // Offline or detached calls return silently, and the view receives no result.
        if (!isViewAttached() || !AppUtils.isNetworkAvailable()) {
            return;
        }
        Observable.create(new AvatarFrameUseSubscriber(this, productType, frameId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().getLifecycleProvider())
                .subscribe(new AvatarFrameUseConsumer(this));
    }

    public void updateBadge() {
        ThreadPools.executeLong(() -> BadgeManager.getInstance().clearBadge(5));
    }

    final boolean isViewAttached() {
        return view != null && view.get() != null;
    }

}
