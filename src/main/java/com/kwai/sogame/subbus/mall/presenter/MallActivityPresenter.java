/*
 * Presenter for the mall screen that adds product detail loading and item actions to the parent's
 * list loading. Each request builds an RxJava pipeline: a subscriber does the blocking work on the
 * long-task pool and results return on the main thread. The view's lifecycle transformer ends the
 * stream along with the view, and a success consumer and an error consumer turn the outcome into
 * view calls.
 */
package com.kwai.sogame.subbus.mall.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.mall.view.MallActivityView;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

import io.reactivex.Observable;

public class MallActivityPresenter extends MallPresenter<MallActivityView> {

    public MallActivityPresenter(MallActivityView view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    public void loadProductDetail(int type, String productId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // A type of 0 is rejected before any request, and no view callback is made.
        if (type == 0) {
            Logger.e("MallActivityPresenter", "getProductDetail error -- type invalid");
            return;
        }

        if (TextUtils.isEmpty(productId)) {
            Logger.e("MallActivityPresenter", "getProductDetail error -- productId empty");
            return;
        }

        Observable.create(new ProductDetailSubscriber(this, type, productId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new ProductDetailSuccessConsumer(this), new ProductDetailErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void performMallItemAction(ProductInfo info) {

        // A null product is checked before the view, so it is logged even when the view is already
        // gone.
        if (info == null) {
            Logger.e("MallActivityPresenter", "actionMallItem error -- info empty!");
            return;
        }

        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // The same info object goes to the subscriber, which may change its status, and to both
        // consumers, which pass it on to the view.
        Observable.create(new BuyProductSubscriber(this, info))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new ActionResultConsumer(this, info), new ActionErrorConsumer(this, info));
    }

}
