/*
 * Error consumer for the auth and OAuth requests that discards any failure, so the page gets no
 * reply and RxJava's default error handler is not reached.
 */
package com.kwai.sogame.combus.webview.presenter;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {
  final WebViewPresenter presenter;

  IgnoreErrorConsumer(WebViewPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
  }
}
