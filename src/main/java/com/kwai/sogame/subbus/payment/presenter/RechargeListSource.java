/*
 * Observable source that fetches the recharge item list through TradeApi and emits the result even
 * when it reports failure, so the consumer can show the server's error. Only a null result is
 * turned into a bare Throwable here.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.data.RechargeItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RechargeListSource implements ObservableOnSubscribe<PbResult<RechargeItem>> {
  final PayAssistPresenter presenter;

  RechargeListSource(PayAssistPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void subscribe(ObservableEmitter<PbResult<RechargeItem>> emitter) throws Exception {
    PbResult<RechargeItem> result = TradeApi.getRechargeList();
    // Skips emitting if the subscriber disposed during the blocking call.
    if (!emitter.isDisposed()) {
      if (result != null) {
        emitter.onNext(result);
        emitter.onComplete();
      } else {
        emitter.onError(new Throwable());
      }
    }
  }
}
