/*
 * On subscription, calls OauthJsonHelper.requestPayOrder with the request map and emits its JSON.
 * WebViewPresenter.requestAuthInfo subscribes it on the io scheduler, and anything thrown here
 * reaches the stream's error consumer.
 */
package com.kwai.sogame.combus.webview.presenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

import org.json.JSONObject;

import com.kwai.sogame.combus.oauth.OauthJsonHelper;

class AuthInfoSource implements ObservableOnSubscribe<JSONObject> {
  final Map params;
  final WebViewPresenter presenter;

  AuthInfoSource(WebViewPresenter presenter, Map params) {
    this.presenter = presenter;
    this.params = params;
  }

  @Override
  public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
    emitter.onNext(OauthJsonHelper.getInstance().requestPayOrder(params));
  }
}
