/*
 * Connects a MagicFaceView to the magic emoji list and to resource download events. loadEmojiList
 * runs MagicEmojiLoader on the io scheduler and hands the result to MagicEmojiSuccessConsumer or
 * MagicEmojiErrorConsumer on the main thread; the loader in turn calls refreshCache. The three
 * event handlers run on the main thread and pass type-three progress and status events, and
 * VideoPath events, to the view while it is attached.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadProgressChangeEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;
import com.kwai.sogame.combus.videoprocess.event.VideoPath;
import com.kwai.sogame.combus.videoprocess.contract.MagicFaceView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicEmojiPresenter {

    /**
     * Weak reference that the consumer classes in this package read directly.
     */
    WeakReference<MagicFaceView> viewRef;

    public MagicEmojiPresenter(MagicFaceView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadEmojiList() {
        // Subscribed on io because getEmojiList may block on up to three requests.
        Observable.create(new MagicEmojiLoader(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new MagicEmojiSuccessConsumer(this), new MagicEmojiErrorConsumer(this));
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceDownloadProgressChangeEvent event) {
        if (event == null || !isViewAttached()) {
            return;
        }
        // Only type-three progress events are forwarded, and event.resource is passed through
        // unchanged.
        if (ResourceTypeEnum.isTypeThree(event.type)) {
            viewRef.get().onResourceProgress(event.resource);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceDownloadStatusEvent event) {
        if (event == null || !isViewAttached()) {
            return;
        }
        if (ResourceTypeEnum.isTypeThree(event.type)) {
            // The event's success flag chooses between the ready and failed callbacks.
            if (event.downloadSuccess) {
                viewRef.get().onResourceReady(event.resource);
            } else {
                viewRef.get().onResourceFailed(event.resource);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPath event) {
        if (event != null && isViewAttached()) {
            // Every VideoPath event is reported as a failed resource for its path, with no type
            // filter.
            viewRef.get().onResourceFailed(event.path);
        }
    }

    /**
     * Fire-and-forget: there is no observeOn and no consumer, because CacheRefresher emits nothing
     * and only updates MagicEmojiManager.
     */
    final void refreshCache() {
        Observable.create(new CacheRefresher(this))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

}
