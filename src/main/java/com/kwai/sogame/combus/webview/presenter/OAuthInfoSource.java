/*
 * Builds the OAuth JSON on the io thread. It reads appId, type and scope from the request map,
 * passes them with the extra parameter to OauthJsonHelper.buildAuthJson, then emits the result and
 * completes.
 */
package com.kwai.sogame.combus.webview.presenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

import org.json.JSONObject;

import com.kwai.sogame.combus.oauth.OauthJsonHelper;

class OAuthInfoSource implements ObservableOnSubscribe<JSONObject> {
  final WebViewPresenter presenter;
  final Map params;
  final String extraParam;

  OAuthInfoSource(WebViewPresenter presenter, Map params, String extraParam) {
    this.presenter = presenter;
    this.params = params;
    this.extraParam = extraParam;
  }

  @Override
  public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
    // Absent keys give null, and a non-String value throws ClassCastException, which reaches
    // IgnoreErrorConsumer.
    String appId = (String) params.get("appId");
    String type = (String) params.get("type");
    String scope = (String) params.get("scope");

    emitter.onNext(OauthJsonHelper.getInstance().buildAuthJson(appId, type, scope, extraParam));
    emitter.onComplete();
  }
}
