/*
 * Main-thread handler for a pre-order response. A successful result passes its data to the view;
 * otherwise the error code, message and error info are passed on. Nothing happens if the view has
 * been collected.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.data.PreOrder;

import io.reactivex.functions.Consumer;

class PreOrderConsumer implements Consumer<PbResult<PreOrder>> {
  final PayPresenter presenter;

  PreOrderConsumer(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(PbResult<PreOrder> response) throws Exception {
    onPreOrderSuccess(response);
  }

  public void onPreOrderSuccess(PbResult<PreOrder> result) throws Exception {
    Logger.debug("PayLog#PayPresenter", "preOrder onSuccess");
    if (presenter.view.get() != null) {
      // Server-side failures arrive here as items, because PreOrderSource emits every non-null
      // result.
      if (result.isSuccess()) {
        presenter.view.get().onPreOrderSuccess(result.getData());
      } else {
        presenter.view.get().onPreOrderFailure(result.getErrorCode(), result.getMessage(), result.getErrorInfo());
      }
    }
  }
}
