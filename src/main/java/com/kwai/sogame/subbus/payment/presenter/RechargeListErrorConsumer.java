/*
 * Handles a recharge list stream error, for example a null TradeApi result, by logging only; the
 * view gets no showRechargeError call.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class RechargeListErrorConsumer implements Consumer<Throwable> {
  final PayAssistPresenter presenter;

  RechargeListErrorConsumer(PayAssistPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    onRechargeListError(throwable);
  }

  public void onRechargeListError(Throwable throwable) throws Exception {
    Logger.info("PayLog#PayAssistPresenter", "getRechargeList onError");
  }
}
