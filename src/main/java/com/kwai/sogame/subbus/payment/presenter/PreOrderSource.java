/*
 * Observable source that makes the blocking pre-order call through TradeApi with the product and
 * the given long. It emits the result whether or not the result reports success.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.data.PreOrder;
import com.kwai.sogame.subbus.payment.data.RechargeItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PreOrderSource implements ObservableOnSubscribe<PbResult<PreOrder>> {
  final PayPresenter presenter;
  final RechargeItem product;
  final long seqId;

  PreOrderSource(PayPresenter presenter, RechargeItem product, long seqId) {
    this.presenter = presenter;
    this.product = product;
    this.seqId = seqId;
  }

  @Override
  public void subscribe(ObservableEmitter<PbResult<PreOrder>> emitter) throws Exception {
    PbResult<PreOrder> result = TradeApi.preOrder(product, seqId);
    // After disposal nothing is emitted, so a late result is dropped silently.
    if (!emitter.isDisposed()) {
      if (result != null) {
        emitter.onNext(result);
        emitter.onComplete();
      } else {
        // A null result becomes a bare Throwable, which PreOrderErrorConsumer turns into
        // onPreOrderError.
        emitter.onError(new Throwable());
      }
    }
  }
}
