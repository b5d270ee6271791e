/*
 * Passes the parsed token Bundle to the view's onCreate2 on the main thread, and does nothing when
 * the weakly held view has been collected.
 */
package com.kwai.sogame.combus.webview.presenter;

import android.os.Bundle;

import io.reactivex.functions.Consumer;

class TokenSuccessConsumer implements Consumer<Bundle> {
  final CheckTokenPresenter presenter;

  TokenSuccessConsumer(CheckTokenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Bundle tokenBundle) throws Exception {
    if (!presenter.isViewAttached()) {
      return;
    }
    presenter.viewRef.get().onCreate2(tokenBundle);
  }
}
