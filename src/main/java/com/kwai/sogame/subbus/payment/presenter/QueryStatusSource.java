/*
 * Observable source that fetches one order's status through TradeApi and emits only the data of a
 * successful result. A null or unsuccessful result becomes a bare Throwable, and nothing is
 * emitted once the subscriber has disposed.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.data.OrderStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class QueryStatusSource implements ObservableOnSubscribe<OrderStatus> {
  final PayPresenter presenter;
  final String orderId;

  QueryStatusSource(PayPresenter presenter, String orderId) {
    this.presenter = presenter;
    this.orderId = orderId;
  }

  @Override
  public void subscribe(ObservableEmitter<OrderStatus> emitter) throws Exception {
    PbResult<OrderStatus> result = TradeApi.getOrderStatus(orderId);
    if (!emitter.isDisposed()) {
      if (result != null && result.isSuccess()) {
        emitter.onNext(result.getData());
        emitter.onComplete();
      } else {
        emitter.onError(new Throwable());
      }
    }
  }
}
