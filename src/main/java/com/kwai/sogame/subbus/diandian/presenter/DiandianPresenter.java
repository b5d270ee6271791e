/*
 * Loads cards and the user's avatar for the DianDian screens. checkAndLoad runs
 * DiandianStateSubscriber on the io scheduler and hands its Boolean to DiandianStateConsumer on
 * the main thread, bound to the view's lifecycle. loadAvatar is static and independent: it
 * resolves a string with AvatarUrlSource and shows it in a drawee view.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.support.annotation.AnyThread;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.diandian.lifecycle.DianDianView;
import com.kwai.sogame.subbus.diandian.lifecycle.LifecycleView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 点点数据加载逻辑
 */

public class DiandianPresenter {

    protected WeakReference<DianDianView> viewRef;
    private Disposable disposable = null;

    /**
     * 构造器
     *
     * @param viewRef DianDianView实例
     */
    public DiandianPresenter(DianDianView viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
    }

    /**
     * 数据加载
     */
    @AnyThread
    public void checkAndLoad(int cardNum) {
        // Starts a fetch only when none is running, so repeated calls during a load are ignored
        // rather than queued.
        if (disposable == null || disposable.isDisposed()) {
            disposable = Observable.create(new DiandianStateSubscriber(this, cardNum))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(viewRef.get().bindLifecycle())
                    .subscribe(new DiandianStateConsumer(this), new DiandianErrorConsumer(this));
        }
    }

    /**
     * 加载头像
     *
     * @param view      显示view
     * @param lifecycle 加载绑定生命周期
     */
    public static void loadAvatar(final SogameDraweeView view, LifecycleView lifecycle) {
        view.setPlaceholderResId(R.drawable.electric_mycard_head_imageholder);

        // Held weakly so a slow lookup does not keep the view alive; errors are swallowed and the
        // placeholder stays.
        final WeakReference<SogameDraweeView> viewRef = new WeakReference<>(view);
        Observable.create(new AvatarUrlSource())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(lifecycle.bindLifecycle())
                .subscribe(new AvatarLoadConsumer(viewRef), new EmptyErrorConsumer());
    }
}
