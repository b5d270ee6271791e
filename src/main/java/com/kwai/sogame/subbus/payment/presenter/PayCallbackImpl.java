/*
 * Receives outcomes from the gateway pay library started by PayPresenter.startPay3 and forwards
 * them to the presenter's view if it still exists. Success reports the result's trade number, and
 * failure and cancel report order statuses 4 and 3.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gateway.pay.api.PayCallback;
import com.velbeno.gateway.pay.params.PayResult;

class PayCallbackImpl implements PayCallback {
  final PayPresenter presenter;

  PayCallbackImpl(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onPaySuccess(PayResult payResult) {
    Logger.info("PayLog#PayPresenter", "pay callback success");
    if (presenter.view.get() != null) {
      presenter.view.get().onPaySuccess(payResult.mTradeNo);
    }
  }

  @Override
  public void onPayFailure(PayResult payResult) {
    Logger.info("PayLog#PayPresenter", "pay callback fail, errCode=" + payResult.mCode);
    if (presenter.view.get() != null) {
      // 状态变成支付失败
      presenter.view.get().onPayStatus(4);
    }
  }

  @Override
  public void onPayCancel(PayResult payResult) {
    Logger.info("PayLog#PayPresenter", "pay callback cancel");
    if (presenter.view.get() != null) {
      // 状态变成支付取消
      presenter.view.get().onPayStatus(3);
    }
  }

  @Override
  public void onPayUnknown(PayResult payResult) {
    Logger.info("PayLog#PayPresenter", "pay callback unknown");
    if (presenter.view.get() != null) {
      // An unknown outcome is handled as success and reports the out_trade_no that startPay3
      // stored in merchantOrder, not a number from the result.
      presenter.view.get().onPaySuccess(presenter.merchantOrder.second);
    }
  }
}
