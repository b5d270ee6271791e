/*
 * Receives the requestPayOrder JSON on the main thread and passes it, with the stored callback
 * name, to the host's sendFailure. It returns without effect once the weakly held host is gone.
 */
package com.kwai.sogame.combus.webview.presenter;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

class AuthInfoResultConsumer implements Consumer<JSONObject> {
  final WebViewPresenter presenter;
  final String callbackName;

  AuthInfoResultConsumer(WebViewPresenter presenter, String callbackName) {
    this.presenter = presenter;
    this.callbackName = callbackName;
  }

  @Override
  public void accept(JSONObject jsonObject) throws Exception {
    if (presenter.viewRef == null || presenter.viewRef.get() == null) {
      return;
    }
    presenter.viewRef.get().sendFailure(jsonObject, callbackName);

  }
}
