/*
 * Handles a failed pre-order stream, for example a null server result, by logging and calling
 * onPreOrderError on the view if it is still present; the throwable is not inspected.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PreOrderErrorConsumer implements Consumer<Throwable> {
  final PayPresenter presenter;

  PreOrderErrorConsumer(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    onPreOrderError(throwable);
  }

  public void onPreOrderError(Throwable throwable) throws Exception {
    Logger.debug("PayLog#PayPresenter", "preOrder onError");
    if (presenter.view.get() != null) {
      presenter.view.get().onPreOrderError();
    }
  }
}
