/*
 * Drives the gallery screen's two server calls: fetching the list and applying an image by name.
 * Each call runs on the long thread pool, is observed on the main thread and is bound to the
 * view's lifecycle. Results go to small consumer classes that read the view through the shared
 * weak reference. The list fetch is guarded by a fetching flag that its source clears when done.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.loadimage.view.LoadingImageView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class LoadingImagePresenter {

    /**
     * Held weakly so a pending request does not keep the view alive; each consumer rechecks
     * isViewAttached before using it.
     */
    WeakReference<LoadingImageView> viewRef;

    volatile boolean fetching = false;

    public LoadingImagePresenter(LoadingImageView view) {
        viewRef = new WeakReference<LoadingImageView>(view);
    }

    /**
     * 请求LoadingImageList数据
     */
    public void loadImageList(boolean forceRefresh) {
        // A second call while a fetch is running is dropped, not queued.
        if (!isViewAttached() || fetching) return;
        fetching = true;
        Observable.create(new LoadingImageListSource(this, forceRefresh))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new LoadingImageListSuccessConsumer(this),
                        new LoadingImageListErrorConsumer(this));
    }

    public void loadImageByName(final String name) {
        if (!isViewAttached()) return;
        Observable.create(new LoadingImageNameSource(this, name))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new LoadingImageNameSuccessConsumer(this),
                        new LoadingImageNameErrorConsumer(this));
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 清空LoadingImage Badge
     */
    public void refreshBadge() {
        ThreadPools.executeLong(() -> BadgeManager.getInstance().clearBadge(7));
    }
}
