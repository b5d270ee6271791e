/*
 * Starts two independent loads, the VIP item list and the recharge provider list. Each is a stream
 * that does its blocking work on the long pool and delivers to its consumers on the main thread.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class VipAssistPresenter {
    /**
     * Held weakly so the presenter does not keep the view alive; consumers call get() and skip the
     * view call when it returns null.
     */
    WeakReference<VipAssistView> view;

    public VipAssistPresenter(VipAssistView view) {
        this.view = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadVipList() {
        // The Disposable returned by subscribe is dropped, so the request runs to its end whatever
        // happens to the view; each consumer's null check covers that case.
        Observable.create(new VipListSubscriber(this))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new VipListConsumer(this), new VipListErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadProviderList() {
        Observable.create(new ProviderListSubscriber(this))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ProviderListConsumer(this), new ProviderListErrorConsumer(this));
    }
}
