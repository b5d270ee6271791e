/*
 * Sends the OAuth JSON on the main thread to the host's sendSuccess, addressed to the page
 * function named by the request map's "callback" entry. Nothing is sent once the weakly held host
 * is gone.
 */
package com.kwai.sogame.combus.webview.presenter;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONObject;

class OAuthResultConsumer implements Consumer<JSONObject> {
  final WebViewPresenter presenter;
  final Map params;

  OAuthResultConsumer(WebViewPresenter presenter, Map params) {
    this.presenter = presenter;
    this.params = params;
  }

  @Override
  public void accept(JSONObject jsonObject) throws Exception {
    if (presenter.viewRef == null || presenter.viewRef.get() == null) {
      return;
    }
    presenter.viewRef.get().sendSuccess(jsonObject, (String) params.get("callback"));
  }
}
