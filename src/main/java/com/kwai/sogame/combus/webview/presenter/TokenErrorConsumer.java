/*
 * Handles a failed token request on the main thread by logging the message. If the view is still
 * attached, it also shows a request-error toast and calls onCreate2 with null, so the view gets no
 * token bundle.
 */
package com.kwai.sogame.combus.webview.presenter;

import io.reactivex.functions.Consumer;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class TokenErrorConsumer implements Consumer<Throwable> {
  final CheckTokenPresenter presenter;

  TokenErrorConsumer(CheckTokenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    Logger.e("CheckTokenWebViewPresenter", "getToken error:" + throwable.getMessage());
    if (!presenter.isViewAttached()) {
      return;
    }
    AppUtils.showToast(R.string.request_client_exception);
    presenter.viewRef.get().onCreate2(null);
  }
}
