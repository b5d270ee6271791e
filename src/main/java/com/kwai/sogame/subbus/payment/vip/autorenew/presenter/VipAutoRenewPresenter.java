/*
 * Presenter for the auto-renew screen. Loading the list, cancelling an agreement and requesting a
 * pre-agreement each wrap one source in an Observable. The blocking request runs on
 * RxSchedulers.longPool(), and the result is delivered to a pair of consumers on the main thread.
 * Those consumers reach the screen only through viewRef, so a view that has been collected is
 * never called. startContract instead goes straight to PayManager.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.velbeno.gateway.pay.api.PayManager;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * Description : vip 自动续费 MVP
 */
public class VipAutoRenewPresenter {

    /**
     * Weak so that pending requests do not keep the screen alive. Every consumer checks get()
     * before calling it.
     */
    WeakReference<VipAutoRenewView> viewRef;

    public VipAutoRenewPresenter(VipAutoRenewView pView) {
        viewRef = new WeakReference<>(pView);
    }

    /**
     * 获取自动续费列表
     */
    @SuppressLint("CheckResult")
    public void loadAutoRenewList() {
        // The returned Disposable is not kept, hence the CheckResult suppression.
        Observable.create(new LoadListSource(this))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new LoadListSuccessConsumer(this), new LoadListErrorConsumer(this));
    }

    /**
     * 取消自动续费
     */
    @SuppressLint("CheckResult")
    public void cancelAutoRenew(String agreementId) {
        // agreementId is passed to both the source and the result consumer, so the success
        // callback can name the cancelled agreement.
        Observable.create(new CancelSource(this, agreementId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CancelResultConsumer(this, agreementId), new CancelErrorConsumer(this));
    }

    /**
     * 请求连续包月预签约
     */
    @SuppressLint("CheckResult")
    public void preAgreeAutoRenew(int channel) {
        Observable.create(new PreAgreeSource(this, channel))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PreAgreeResultConsumer(this), new PreAgreeErrorConsumer(this));
    }

    /**
     * 启动连续包月签约
     */
    public void startContract(String agreementId, String scheme) {
        // Synchronous call with null as the third argument; nothing in this presenter receives the
        // contract's outcome.
        PayManager.getInstance().contract(agreementId, scheme, null);
    }
}
