/*
 * Fetches the status of one order id with a blocking TradeApi call and emits it as one item, then
 * completion.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.data.OrderStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class OrderStatusSubscriber implements ObservableOnSubscribe<OrderStatus> {

    final VipPresenter presenter;
    final String orderId;

    OrderStatusSubscriber(VipPresenter presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public void subscribe(ObservableEmitter<OrderStatus> emitter) throws Exception {
        PbResult<OrderStatus> result = TradeApi.getOrderStatus(orderId);
        // Checked after the blocking call, so a disposed stream gets no emission.
        if (emitter.isDisposed()) {
            return;
        }
        // A null result and an unsuccessful one end in the same message-less error, so
        // OrderStatusErrorConsumer cannot tell them apart.
        if (result != null && result.isSuccess()) {
            emitter.onNext(result.getData());
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable());
        }
    }
}
