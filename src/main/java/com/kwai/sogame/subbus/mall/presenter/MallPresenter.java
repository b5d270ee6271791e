/*
 * Base presenter for mall views that holds the view weakly and loads a product list.
 * ProductListSubscriber fetches the list on the long-task pool, and ProductListSuccessConsumer or
 * ProductListErrorConsumer handle the outcome on the main thread.
 */
package com.kwai.sogame.subbus.mall.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.mall.view.MallBaseView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class MallPresenter<BR extends MallBaseView> {

    /**
     * Held weakly so that a pending request does not keep a closed view alive; the consumers check
     * it for null before calling the view.
     */
    protected WeakReference<BR> viewRef;

    public MallPresenter(BR view) {
        this.viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadProductList(int type, String extension) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ProductListSubscriber(this, type, extension))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new ProductListSuccessConsumer(this), new ProductListErrorConsumer(this));

    }
}
