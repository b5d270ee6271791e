/*
 * Main-thread handler for the recharge item response. A successful result gives its data list to
 * the view, and an unsuccessful one gives the error code and message.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.data.RechargeItem;

import io.reactivex.functions.Consumer;

class RechargeListConsumer implements Consumer<PbResult<RechargeItem>> {
  final PayAssistPresenter presenter;

  RechargeListConsumer(PayAssistPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(PbResult<RechargeItem> response) throws Exception {
    onRechargeListSuccess(response);
  }

  public void onRechargeListSuccess(PbResult<RechargeItem> result) throws Exception {
    // Logging happens only while the view still exists.
    if (presenter.view.get() != null) {
      // Server-side failures arrive here, not in RechargeListErrorConsumer, because
      // RechargeListSource emits every non-null result.
      if (result.isSuccess()) {
        Logger.info("PayLog#PayAssistPresenter", "getRechargeList onSuccess");
        presenter.view.get().showRechargeList(result.getDataList());
      } else {
        Logger.info("PayLog#PayAssistPresenter", "getRechargeList onFailure");
        presenter.view.get().showRechargeError(result.getErrorCode(), result.getMessage());
      }
    }
  }
}
