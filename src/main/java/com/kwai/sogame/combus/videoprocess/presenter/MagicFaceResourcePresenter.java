/*
 * Loads the magic emoji list on the IO scheduler, marks each emoji as needing a download or not,
 * and hands the list or an error to the bridge on the main thread. It also forwards download
 * progress, download results and forced-removal events from EventBus to the same bridge. The
 * bridge is held weakly, so every callback checks isValid first. A load also starts a separate
 * background resync that the load does not wait for.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;
import com.kwai.sogame.combus.videoprocess.bridge.IMagicFaceBridge;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.event.ForceRmMagicEmojiEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadProgressChangeEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;
import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicFaceResourcePresenter {
    /**
     * Held weakly so the presenter does not keep the bridge alive; read it only after isValid
     * returns true.
     */
    WeakReference<IMagicFaceBridge> magicFaceBridgeWeakReference;

    public MagicFaceResourcePresenter(IMagicFaceBridge magicFaceBridge) {
        this.magicFaceBridgeWeakReference = new WeakReference<IMagicFaceBridge>(magicFaceBridge);
    }

    /**
     * 加载魔表情
     */
    public void loadMagicFace() {
        Observable.create(new ObservableOnSubscribe<List<MagicEmoji>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MagicEmoji>> e) throws Exception {
                List<MagicEmoji> objs = MagicFaceResourceInternalMgr.getInstance().getAllMagicEmojis();
                // Once disposed, the emitter sends nothing: no list, no error and no completion.
                if (!e.isDisposed()) {
                    if (objs != null) {
                        for (MagicEmoji magicEmoji : objs) {
                            // The flag is recomputed on every load from the emoji's resource, so a
                            // stale value from an earlier load is overwritten.
                            if (MagicFaceResourceInternalMgr.getInstance().needDownload(magicEmoji.getResource())) {
                                magicEmoji.setNeedDownload(true);
                            } else {
                                magicEmoji.setNeedDownload(false);
                            }
                        }
                        // Starts its own fire-and-forget job; the list below is emitted without
                        // waiting for the resync to finish.
                        reSync();
                        e.onNext(objs);
                        e.onComplete();
                    } else {
                        // A null list reaches the error consumer, which calls loadMagicFaceError.
                        e.onError(new NullPointerException(" no value"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler()).observeOn(RxHelper.getMainThreadScheduler()).compose(magicFaceBridgeWeakReference.get().<List<MagicEmoji>>bindLifecycle()).subscribe(new Consumer<List<MagicEmoji>>() {
            @Override
            public void accept(List<MagicEmoji> magicEmojiList){
                // The bridge can be collected between emission and delivery, so it is checked
                // again here.
                if (isValid()) {
                    magicFaceBridgeWeakReference.get().loadMagicFaceComplete(magicEmojiList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e){
                if (isValid()) {
                    magicFaceBridgeWeakReference.get().loadMagicFaceError();
                }
            }});
    }

    /**
     * True only when the reference exists and its referent has not been cleared.
     */
    final boolean isValid(){
        return magicFaceBridgeWeakReference != null && magicFaceBridgeWeakReference.get() != null;
    }

    /**
     * 接收下载进度变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceDownloadProgressChangeEvent event) {
        if (event != null && isValid()) {
            // Only events whose type passes isTypeThree are forwarded; all others are ignored.
            if (ResourceTypeEnum.isTypeThree(event.type)) {
                magicFaceBridgeWeakReference.get().updateDownloadProgress(event.resource);
            }
        }
    }

    /**
     * 接收下载完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceDownloadStatusEvent event) {
        if (event != null && isValid()) {
            if (ResourceTypeEnum.isTypeThree(event.type)) {
                // downloadSuccess selects the callback: true calls downloadMagicFaceSuccess, false
                // calls downloadMagicFaceFail.
                if (event.downloadSuccess) {
                    magicFaceBridgeWeakReference.get().downloadMagicFaceSuccess(event.resource);
                } else {
                    magicFaceBridgeWeakReference.get().downloadMagicFaceFail(event.resource);
                }
            }
        }
    }

    /**
     * 接收删除魔表情事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceRmMagicEmojiEvent event) {
        if (event != null && isValid()) {
            // A forced removal is reported through the download-failure callback, passing the
            // removed emoji's source.
            magicFaceBridgeWeakReference.get().downloadMagicFaceFail(event.magicEmojiSource);
        }
    }

    /**
     * 重新同步魔表情
     */
    final void reSync() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // Runs on the IO scheduler; no items are emitted, and completion has no observer.
                MagicFaceResourceInternalMgr.getInstance().reSyncMagicEmoji();
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }
}
