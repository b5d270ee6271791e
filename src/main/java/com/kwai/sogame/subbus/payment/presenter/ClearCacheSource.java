package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.subbus.payment.PaymentManager;

import io.reactivex.s;
import io.reactivex.t;

class ClearCacheSource implements t<Void> {
  final PayAssistPresenter presenter;

  ClearCacheSource(PayAssistPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void a(s<Void> emitter) throws Exception {
    // Emits no item and completes only after syncBalance returns.
    PaymentManager.getInstance().syncBalance();
    emitter.onComplete();
  }
}
