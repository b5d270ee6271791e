/*
 * Starts background jobs for the recharge helper screen: a balance sync, the recharge item list
 * and the provider list. Each job builds an Observable from a source class and runs it on the long
 * pool. The two list jobs deliver on the main thread to consumer classes, which reach the view
 * through this presenter.
 */
package com.kwai.sogame.subbus.payment.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * Description 充值助手presenter
 */
public class PayAssistPresenter {
  /**
   * Held weakly so a running request does not keep the view alive; consumers check get() for null
   * before each use.
   */
  WeakReference<PayAssistView> view;

  public PayAssistPresenter(PayAssistView view) {
    this.view = new WeakReference<>(view);
  }

  /**
   * 清空缓存
   */
  @SuppressLint({"CheckResult", "RxJavaEmptyErrorConsumer"})
  public void clearCache() {
    // Fire-and-forget: no item or error consumer is attached.
    Observable.create(new ClearCacheSource(this))
        .subscribeOn(RxSchedulers.longPool())
        .subscribe();
  }

  @SuppressLint("CheckResult")
  public void loadRechargeList() {
    Observable.create(new RechargeListSource(this))
        .subscribeOn(RxSchedulers.longPool())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(new RechargeListConsumer(this), new RechargeListErrorConsumer(this));
  }

  @SuppressLint("CheckResult")
  public void loadProviderList() {
    Observable.create(new ProviderListSource(this))
        .subscribeOn(RxSchedulers.longPool())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(new ProviderListConsumer(this), new ProviderListErrorConsumer(this));
  }
}
