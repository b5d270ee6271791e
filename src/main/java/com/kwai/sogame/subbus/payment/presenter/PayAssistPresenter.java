package com.kwai.sogame.subbus.payment.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.q;

import java.lang.ref.WeakReference;

/**
 * Description 充值助手presenter
 */
public class PayAssistPresenter {
  /**
   * Weak so a pending request does not keep the view alive; callbacks skip a cleared reference.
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
    // Only calls PaymentManager.syncBalance on the io scheduler; no consumer is told when it ends.
    q.a(new ClearCacheSource(this))
        .b(RxSchedulers.ioThread())
        .k();
  }

  @SuppressLint("CheckResult")
  public void loadRechargeList() {
    q.a(new RechargeListSource(this))
        .b(RxSchedulers.networkThread())
        .a(RxSchedulers.mainThread())
        .a(new RechargeListConsumer(this), new RechargeListErrorConsumer(this));
  }

  @SuppressLint("CheckResult")
  public void loadProviderList() {
    q.a(new ProviderListSource(this))
        .b(RxSchedulers.networkThread())
        .a(RxSchedulers.mainThread())
        .a(new ProviderListConsumer(this), new ProviderListErrorConsumer(this));
  }
}
