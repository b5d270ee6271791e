/*
 * Handles a failed status query, such as a null or unsuccessful server result, by logging and
 * calling onQueryOrderError on the view if present; unlike success, nothing is stored in
 * PayResultManager.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class QueryStatusErrorConsumer implements Consumer<Throwable> {
  final PayPresenter presenter;

  QueryStatusErrorConsumer(PayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    onQueryOrderError(throwable);
  }

  public void onQueryOrderError(Throwable throwable) throws Exception {
    Logger.info("PayLog#PayPresenter", "queryOrderStatus onError");
    if (presenter.view.get() != null) {
      presenter.view.get().onQueryOrderError();
    }
  }
}
