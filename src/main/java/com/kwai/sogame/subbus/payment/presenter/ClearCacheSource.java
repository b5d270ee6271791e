/*
 * Observable source that asks the PaymentManager singleton to sync the balance, then completes
 * without emitting any item.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.subbus.payment.PaymentManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ClearCacheSource implements ObservableOnSubscribe<Void> {
  final PayAssistPresenter presenter;

  ClearCacheSource(PayAssistPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
    // Runs on the subscribing thread, which clearCache sets to the long pool.
    PaymentManager.getInstance().syncBalance();
    emitter.onComplete();
  }
}
